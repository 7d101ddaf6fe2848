/*
 * Wraps the SearchHistoryApiService calls so each one runs on the io dispatcher through
 * requestHelper.tryRequest, using the private request helper. Reading and saving the user's own
 * history need the logged-in user's id from loginProvider.
 */
package no.renrolor.radio.library.repositories.search.searchhistory

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import retrofit2.Response

/** The search hits that the logged-in user opened (called with the user's token), and the most opened ones. */
class SearchHistoryRepository(
    private val authenticatedApi: SearchHistoryApiService,
    private val loginProvider: NrkRadioLoginProvider,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /**
     * Each constant's id is the type path segment that saveSearchHit sends.
     */
    enum class SearchHitType(val id: String) {
        SERIES("series"),
        PODCAST("podcast"),
        SINGLE_PROGRAM("programs"),
    }

    /**
     * requireNotNull throws when getUserId returns null. The throw happens inside the lambda
     * passed to request, after the switch to io.
     */
    suspend fun getSearchHitHistory(limit: Int): DataResult<SearchHitsDto> =
        request { authenticatedApi.getSearchHitHistory(requireNotNull(loginProvider.getUserId()), limit) }

    suspend fun getSearchPopularHistory(limit: Int): DataResult<SearchHitsDto> =
        request { authenticatedApi.getSearchPopularHistory(limit) }

    /**
     * Needs a logged-in user in the same way as getSearchHitHistory. The type goes into the path
     * as its id string.
     */
    suspend fun saveSearchHitHistory(type: SearchHitType, id: String): DataResult<Response<Unit>> =
        request { authenticatedApi.saveSearchHit(requireNotNull(loginProvider.getUserId()), type.id, id) }

    suspend fun deleteSearchHitHistory(deleteLink: String): DataResult<Response<Unit>> =
        request { authenticatedApi.deleteSearchHit(deleteLink) }

    /**
     * Generic, so every public method shares the same dispatcher switch and request wrapping.
     */
    private suspend fun <T> request(request: suspend () -> T): DataResult<T> =
        withContext(dispatchers.io) { requestHelper.tryRequest(request) }
}
