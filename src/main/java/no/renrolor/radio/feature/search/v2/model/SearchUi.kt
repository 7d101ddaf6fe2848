/*
 * Holds the search query text, defaulting to empty, with its content.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchUi(
    val query: String = "",
    val searchContent: SearchContentUi,
)
