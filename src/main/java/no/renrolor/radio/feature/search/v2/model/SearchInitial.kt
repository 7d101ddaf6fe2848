/*
 * Searches variant whose type defaults to SearchInitial, carrying its item list.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchInitial(
    override val searchType: SearchType = SearchType.SearchInitial,
    override val searchList: List<SearchItem>
) : Searches
