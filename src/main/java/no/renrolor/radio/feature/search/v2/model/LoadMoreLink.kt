/*
 * A LoadMoreNext case that holds a next-link string together with additional search items.
 */
package no.renrolor.radio.feature.search.v2.model

data class LoadMoreLink(
  val nextLink: String,
  val additionalItems: List<SearchItem>
) : LoadMoreNext()
