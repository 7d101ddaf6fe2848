/*
 * Groups a search history block of header, entries and optional show-all section into one list
 * item.
 */
package no.renrolor.radio.feature.search.v2.model

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem

data class SearchHistory(
    val header: SearchHistoryHeader,
    val searchHistoryItems: List<SearchHistoryItem>,
    val showAllHistorySection: SectionsPlugsAdapterItem? = null,
    override val viewType: SearchViewType = SearchViewType.SEARCH_HISTORY
) : SearchItem {
    /**
     * Constant id, so every history block carries the same id.
     */
    override val id: String = "SEARCH_HISTORY_ITEMS"
}
