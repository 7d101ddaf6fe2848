/*
 * Runs the two SearchApiService calls on the io dispatcher, each through requestHelper.tryRequest,
 * and returns DataResults.
 */
package no.renrolor.radio.library.repositories.search

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper

/** Searches the radio's channels, categories, series, podcasts and episodes. */
class SearchRepository(
    private val api: SearchApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /**
     * The query goes unchanged into the q parameter.
     */
    suspend fun search(query: String): DataResult<SearchDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.search(query) } }

    /**
     * nextLink is a group's links.next taken from an earlier result.
     */
    suspend fun loadMore(nextLink: String): DataResult<SearchDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.loadMore(nextLink) } }
}
