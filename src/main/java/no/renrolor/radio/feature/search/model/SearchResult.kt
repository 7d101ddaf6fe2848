/*
 * Result rows, the total hit count, and whether more hits exist.
 */
package no.renrolor.radio.feature.search.model

data class SearchResult(val items: List<SearchResultAdapterItems>, val total: Int, val more: Boolean)
