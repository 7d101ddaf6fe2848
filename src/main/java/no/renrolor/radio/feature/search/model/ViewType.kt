/*
 * Kinds of rows that a search result list can show.
 */
package no.renrolor.radio.feature.search.model

enum class ViewType {
    HEADER, RESULT, LOAD_MORE_BUTTON, SUGGEST
}
