/*
 * A suggested-query row, keyed by the suggested query.
 */
package no.renrolor.radio.feature.search.model

data class SearchSuggestHeader(
    val suggestQuery: String,
    override val id: String = suggestQuery,
    override val viewType: ViewType = ViewType.SUGGEST,
) : SearchResultAdapterItems
