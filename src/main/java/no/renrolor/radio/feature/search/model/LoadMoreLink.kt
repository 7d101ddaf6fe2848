/*
 * Load-more content given as a next-page link plus further rows.
 */
package no.renrolor.radio.feature.search.model

data class LoadMoreLink(val nextLink: String, val additionalItems: List<SearchResultAdapterItems>) : LoadMoreNext
