/*
 * Records a click on a search result, labelled with that result's content id.
 */
package no.renrolor.radio.library.analytics.google

data class SearchResultClickEvent(
    val contentId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SEARCH.category,
    action = GaAction.SEARCH_RESULT_CLICK.action,
    label = contentId,
)
