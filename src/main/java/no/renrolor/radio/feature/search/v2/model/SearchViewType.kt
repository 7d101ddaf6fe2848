/*
 * Seven fixed search view type constants, ordered as declared here.
 */
package no.renrolor.radio.feature.search.v2.model

enum class SearchViewType {
    HEADER,
    RESULT,
    LOAD_MORE_BUTTON,
    SUGGEST,
    CATEGORY,
    SEARCH_HISTORY,
    SEARCH_RESULT_EMPTY,
}
