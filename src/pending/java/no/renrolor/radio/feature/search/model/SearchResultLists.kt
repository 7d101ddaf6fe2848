package no.renrolor.radio.feature.search.model

internal data class SearchResultLists(
    val query: String,
    val page: Int,
    val searchResult: SearchResult,
)
