/*
 * Fetches personalised and cross-domain recommendation data from the API service on the IO
 * dispatcher, with each call wrapped by the request helper into a DataResult. Cross-domain results
 * are paired with their fetch time and kept in one in-memory slot, keyed by page recommendation
 * id, for one minute.
 */
package no.renrolor.radio.library.repositories.personalised

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import no.renrolor.radio.library.repositories.SimpleMemoryCache
import timber.log.Timber

class PersonalisedRepository(
    private val api: PersonalisedApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers
) {

    /**
     * Returns whatever DataResult the request helper produces for the API call, with no caching.
     */
    suspend fun getPersonalised(placeholderType: String?, position: Int, pageRecommendationId: String?, size: String?, userId: String?): DataResult<PersonalisedResponse> {
        return withContext(dispatchers.io) {
            requestHelper.tryRequest {
                api.getPersonalised(
                placeholderType,
                position,
                pageRecommendationId,
                size,
                userId)
            }
        }
    }

    /**
     * Holds only the latest successful cross-domain result, so a success for a different page id
     * replaces the earlier entry.
     */
    private var cacheCrossDomainResponse: SimpleMemoryCache<DataResult.Success<Pair<CrossDomainResponse, Long>>>? = null
    suspend fun getCrossDomain(placeholderType: String?, position: Int, pageRecommendationId: String?, size: String?, userId: String?): DataResult<Pair<CrossDomainResponse, Long>> {
        return withContext(dispatchers.io) {

            // A null page id maps to the same key as every other null id, so those requests share
            // one entry.
            val useCache = cacheCrossDomainResponse?.hasCache(pageRecommendationId ?: "") ?: false
            if (useCache) {
                val cache = cacheCrossDomainResponse?.getData()
                if (cache is DataResult.Success) {
                    Timber.d("Use cross domain cache")
                    return@withContext cache
                }
            }

            val result = requestHelper.tryRequest {
                Timber.d("Fetch cross domain")
                // The time is read after the API call returns and is paired with the response, so
                // a cached result carries its original fetch time.
                api.getCrossDomain(
                    placeholderType,
                    position,
                    pageRecommendationId,
                    size,
                    userId) to System.currentTimeMillis()
            }
            // Only successes are cached; a failure leaves any earlier entry in place and is
            // returned unchanged.
            if (result is DataResult.Success) {
                Timber.d("Caching cross domain")
                val cache = SimpleMemoryCache(
                    objectId = (pageRecommendationId ?: ""),
                    value = result,
                    durationInMillis = (60 * 1000).toLong()
                )
                cacheCrossDomainResponse = cache
            }
            result
        }
    }
}
