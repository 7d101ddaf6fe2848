/*
 * Loads atomic pages and plugs on the io dispatcher and wraps each API call in
 * requestHelper.tryRequest, so callers get a DataResult rather than an exception. The
 * authenticated service is used only for personalised pages. The other service serves plain pages
 * and plugs, and it is also the fallback when a personalised request fails.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper

class AtomicPagesRepository(private val authenticatedApi: AtomicPagesApiService, private val api: AtomicPagesApiService, private val requestHelper: RequestHelper, private val dispatchers: NrkDispatchers) {

    suspend fun getPage(pageId: String): DataResult<AtomicPagesDto> = withContext(dispatchers.io) { requestHelper.tryRequest { api.getPage(pageId) } }
    suspend fun getPlug(plugRef: String): DataResult<AtomicPlugDto> = withContext(dispatchers.io) { requestHelper.tryRequest { api.getPlug(plugRef) } }

    suspend fun getPersonalisedPage(pageId: String): DataResult<AtomicPagesDto> =
        withContext(dispatchers.io) {
            val result = requestHelper.tryRequest { authenticatedApi.getPersonalisedPage(pageId) }
            // On a server error, fall back to the non-personalised page
            if (result is DataResult.Error && result.httpStatusCode in 500..599) {
                // The fallback result is returned as it is, even if it is also an error.
                requestHelper.tryRequest { api.getPage(pageId) }
            } else {
                result
            }
        }

}
