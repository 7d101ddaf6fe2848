/*
 * Pairs a search result with the query and page that produced it.
 */
package no.renrolor.radio.feature.search.model

data class SearchResultLists(
    val query: String,
    val page: Int,
    val result: SearchResult,
)
