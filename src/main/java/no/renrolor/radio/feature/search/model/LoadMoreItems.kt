/*
 * Load-more content made of rows that are already fetched.
 */
package no.renrolor.radio.feature.search.model

data class LoadMoreItems(val items: List<SearchResultAdapterItems>) : LoadMoreNext
