package no.renrolor.radio.feature.search.v2.model

/**
 * Interface that all searches should follow
 */
interface Searches {
    val searchList: List<SearchItem>
    /**
     * One search type describes the whole list, not each item separately.
     */
    val searchType: SearchType
}
