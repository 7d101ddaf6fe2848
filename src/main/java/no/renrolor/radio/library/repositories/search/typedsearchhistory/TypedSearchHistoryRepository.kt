/*
 * Keeps the typed queries as one newline-joined string in SharedPreferences. Each call reads or
 * rewrites the whole string on the io dispatcher.
 */
package no.renrolor.radio.library.repositories.search.typedsearchhistory

import android.content.SharedPreferences
import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.search.typedsearchhistory.db.TypedSearchHistoryDb

/** The queries the user typed and searched with, kept on the device, the latest first. */
class TypedSearchHistoryRepository(
    private val preferences: SharedPreferences,
    private val dispatchers: NrkDispatchers,
) {
    /** The stored queries that begin with [query]. */
    suspend fun get(query: String): List<TypedSearchHistoryDb> = withContext(dispatchers.io) {
        // Prefix matching ignores case, so "Jaz" matches "jazz", and an empty query matches every
        // stored query.
        queries().filter { it.startsWith(query, ignoreCase = true) }.map { TypedSearchHistoryDb(it) }
    }

    suspend fun store(query: String) = withContext(dispatchers.io) {
        // Puts the query first and drops any earlier copy, so each query appears once, latest
        // first.
        save(listOf(query) + queries().filterNot { it == query })
    }

    suspend fun delete(searchHistoryQuery: String) = withContext(dispatchers.io) {
        save(queries().filterNot { it == searchHistoryQuery })
    }

    /**
     * An absent or empty string gives an empty list. The isNotEmpty check stops split from
     * returning one empty query.
     */
    private fun queries(): List<String> =
        preferences.getString(QUERIES, null)?.takeIf { it.isNotEmpty() }?.split(SEPARATOR).orEmpty()

    private fun save(queries: List<String>) {
        // apply writes to disk later but updates the in-memory value at once, so a following
        // queries() already sees the change.
        preferences.edit().putString(QUERIES, queries.joinToString(SEPARATOR)).apply()
    }

    private companion object {
        const val QUERIES = "typedSearchQueries"
        const val SEPARATOR = "\n"
    }
}
