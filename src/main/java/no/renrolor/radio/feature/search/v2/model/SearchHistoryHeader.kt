/*
 * Header of a history block, set to one of three titles.
 */
package no.renrolor.radio.feature.search.v2.model

data class SearchHistoryHeader(val title: Title) {
    enum class Title { CATEGORY, SEARCH_HISTORY, SEARCH_POPULAR_HISTORY }
}
