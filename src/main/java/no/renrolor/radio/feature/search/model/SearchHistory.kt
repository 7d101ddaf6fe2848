/*
 * The whole search history as a single initial-pane item with a fixed id.
 */
package no.renrolor.radio.feature.search.model

data class SearchHistory(val searchHistoryItems: List<SearchHistoryItem>) : InitialSearchItems {
    override val viewItemId: String get() = "searchHistory"
    override val viewType get() = InitialSearchItemViewType.SEARCH_HISTORY
}
