/*
 * Fetches the user's listening history on the IO dispatcher, with each call wrapped by
 * requestHelper.tryRequest into a DataResult. getHistory gives the first page, and getHistoryPage
 * follows the next link of an earlier page.
 */
package no.renrolor.radio.library.repositories.history

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper

/** The logged-in user's listening history, a page at a time (called with the user's token). */
class ListeningHistoryRepository(
    private val authenticatedApi: ListeningHistoryApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    suspend fun getHistory(userId: String, limit: Int): DataResult<ListeningHistoryDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { authenticatedApi.getHistory(userId, limit) } }

    /**
     * nextUrl is used whole as the request URL, so it must be the next link exactly as a previous
     * page returned it.
     */
    suspend fun getHistoryPage(nextUrl: String): DataResult<ListeningHistoryDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { authenticatedApi.getHistoryPage(nextUrl) } }
}
