/*
 * Wraps the result items with an optional count, tagged SearchType.SearchResult by default.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchResult(
    override val searchType: SearchType = SearchType.SearchResult,
    override val searchList: List<SearchItem>,
    val count: Int?
) : Searches
