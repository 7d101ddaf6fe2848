/*
 * Wraps typed-history items, tagged SearchTypedHistory by default and carrying no count.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchTypedHistory(
    override val searchType: SearchType = SearchType.SearchTypedHistory,
    override val searchList: List<SearchItem>
) : Searches
