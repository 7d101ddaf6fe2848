package no.renrolor.radio.library.repositories.search.typedsearchhistory.db

/** A query that the user typed and searched with. */
data class TypedSearchHistoryDb(val typedSearchQuery: String)
