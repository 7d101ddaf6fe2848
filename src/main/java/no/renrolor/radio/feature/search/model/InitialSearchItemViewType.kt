/*
 * The kinds of rows the initial search pane can show.
 */
package no.renrolor.radio.feature.search.model

enum class InitialSearchItemViewType { CATEGORY, TITLE, SEARCH_HISTORY, SEARCH_RESULT_EMPTY }
