package no.renrolor.radio.feature.search.model

/** The pane that the search tab shows: the initial items, the typed queries or the results. */
enum class SearchViewType { InitialSearchItems, TypedSearchHistory, SearchResult }
