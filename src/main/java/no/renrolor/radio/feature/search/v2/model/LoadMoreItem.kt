package no.renrolor.radio.feature.search.v2.model

/**
 * Contains "load more" button items and needed info that are used for further "load more" click
 */
data class LoadMoreItem(
  val next: LoadMoreNext,
  val searchGroupType: SearchGroupType,
  override val id: String = searchGroupType.name + next,
  override val viewType: SearchViewType = SearchViewType.LOAD_MORE_BUTTON
) : SearchItem
