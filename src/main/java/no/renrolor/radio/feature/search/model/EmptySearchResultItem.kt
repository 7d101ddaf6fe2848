/*
 * The initial pane's no-hits item, keyed by the query it reports.
 */
package no.renrolor.radio.feature.search.model

data class EmptySearchResultItem(val query: String) : InitialSearchItems {
    override val viewItemId: String get() = query
    override val viewType get() = InitialSearchItemViewType.SEARCH_RESULT_EMPTY
}
