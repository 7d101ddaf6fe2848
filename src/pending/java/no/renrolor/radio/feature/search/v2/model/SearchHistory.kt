package no.renrolor.radio.feature.search.v2.model

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem

data class SearchHistory(
    val header: SearchHistoryHeader,
    val searchHistoryItems: List<SearchHistoryItem>,
    val showAllHistorySection: SectionAdapterItem? = null,
    override val viewType: SearchViewType = SearchViewType.SEARCH_HISTORY
) : SearchItem {
    override val id: String = "SEARCH_HISTORY_ITEMS"
}
