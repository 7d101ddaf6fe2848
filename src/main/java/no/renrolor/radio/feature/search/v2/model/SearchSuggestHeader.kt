/*
 * Describes a suggestion entry whose id defaults to its query, so equal queries give equal ids.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchSuggestHeader(
    val suggestQuery: String,
    val searchGroupType: SearchGroupType = SearchGroupType.SUGGEST,
    override val id: String = suggestQuery,
    override val viewType: SearchViewType = SearchViewType.SUGGEST
) : SearchItem
