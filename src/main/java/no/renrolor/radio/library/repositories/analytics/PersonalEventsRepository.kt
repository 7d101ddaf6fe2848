/*
 * Sends a non-blank personal event string to the API on the IO dispatcher and returns the outcome
 * as a DataResult through RequestHelper.
 */
package no.renrolor.radio.library.repositories.analytics

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

private const val MEDIA_TYPE = "text/plain"

class PersonalEventsRepository(
    internal val personalEventsApiService: PersonalEventsApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers
) {
    suspend fun postEvent(body: String): DataResult<Response<Unit>> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest {
                // Empty or whitespace-only bodies throw IllegalArgumentException before any
                // request is sent.
                require(
                    value = body.isNotBlank(),
                    lazyMessage = { "Personal event body cannot be empty!" }
                )

                // The string is sent as text/plain; toMediaTypeOrNull returns null only for
                // malformed type strings.
                personalEventsApiService.postPersonalEvent(
                    body = body.toRequestBody(MEDIA_TYPE.toMediaTypeOrNull())
                )
            }
        }
}
