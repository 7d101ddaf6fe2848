/*
 * A group's header row with its hit count, whose id is the group name.
 */
package no.renrolor.radio.feature.search.model

data class SearchResultHeader(
    val searchGroupType: SearchGroupType,
    val hitCount: Int,
    override val id: String = searchGroupType.name,
    override val viewType: ViewType = ViewType.HEADER,
) : SearchResultAdapterItems
