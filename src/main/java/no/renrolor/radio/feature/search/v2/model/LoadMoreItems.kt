/*
 * A LoadMoreNext case that carries the further search items directly as a list.
 */
package no.renrolor.radio.feature.search.v2.model

data class LoadMoreItems(
  val items: List<SearchItem>
) : LoadMoreNext()
