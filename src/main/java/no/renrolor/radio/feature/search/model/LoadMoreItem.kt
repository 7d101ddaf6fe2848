/*
 * A group's load-more row, whose id differs per group type, for example loadMoreSERIES.
 */
package no.renrolor.radio.feature.search.model

data class LoadMoreItem(
    val next: LoadMoreNext,
    val type: SearchGroupType,
    override val id: String = "loadMore" + type.name,
    override val viewType: ViewType = ViewType.LOAD_MORE_BUTTON,
) : SearchResultAdapterItems
