/*
 * Header row for one search group; its default id appends the HEADER view type to the group type
 * name.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchHeader(
    val hitCount: Int,
    val searchGroupType: SearchGroupType,
    override val id: String = "${searchGroupType.name}${SearchViewType.HEADER}",
    override val viewType: SearchViewType = SearchViewType.HEADER,
) : SearchItem
