/*
 * Records a long press on a search result, labelled with its content id.
 */
package no.renrolor.radio.library.analytics.google

data class SearchResultLongPressedEvent(
    val contentId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SEARCH.category,
    action = GaAction.SEARCH_RESULT_LONG_PRESSED.action,
    label = contentId,
)
