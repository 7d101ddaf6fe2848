/*
 * Records a click on a search history finding, labelled only with its content id.
 */
package no.renrolor.radio.library.analytics.google

data class SearchClickHistoryEvent(
    val contentId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SEARCH.category,
    action = GaAction.SEARCH_HISTORY_FINDING_CLICKED.action,
    label = contentId,
)
