/*
 * Marks an empty result; its id is a constant, so all instances share it.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchResultEmpty(
    override val viewType: SearchViewType = SearchViewType.SEARCH_RESULT_EMPTY
) : SearchItem {
    override val id: String = "SEARCH_RESULT_EMPTY"
}
