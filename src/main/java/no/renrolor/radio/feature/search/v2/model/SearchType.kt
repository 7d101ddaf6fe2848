/*
 * Tags which kind of Searches list is held: results, typed history, or initial.
 */
package no.renrolor.radio.feature.search.v2.model

enum class SearchType {
    SearchResult,
    SearchTypedHistory,
    SearchInitial
}
