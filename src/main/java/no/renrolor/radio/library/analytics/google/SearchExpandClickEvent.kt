/*
 * Records expanding a search result, passing the given expand type as the label.
 */
package no.renrolor.radio.library.analytics.google

data class SearchExpandClickEvent(
    val expandType: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SEARCH.category,
    action = GaAction.SEARCH_EXPAND_SEARCH_RESULT.action,
    label = expandType,
)
