/*
 * Sends a caller-built event string to PersonalAnalyticsApi as a text/plain request body, running
 * the call on the injected dispatcher (Dispatchers.IO unless overridden). Each outcome is returned
 * as an ApiResult instead of being thrown: Success, an Error carrying the HTTP status code, or an
 * Error wrapping the caught exception.
 */
package no.renrolor.android_analytics.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

private const val MEDIA_TYPE = "text/plain"

/**
 * Posts your personal analytics events.
 */
class PersonalAnalyticsRepository(
    private val personalAnalyticsApi: PersonalAnalyticsApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Posts an event
     */
    suspend fun logEvent(body: String): ApiResult<Unit> = withContext(dispatcher) {
        return@withContext try {
            val mediaType = MEDIA_TYPE.toMediaTypeOrNull()
            val requestBodyJson = body.toRequestBody(mediaType)
            val result = personalAnalyticsApi.logEvent(requestBodyJson)

            if (result.isSuccessful) {
                ApiResult.Success(Unit)
            } else {
                // A response that is not successful, e.g. status 500, becomes an Error whose
                // message ends in "Code: 500".
                ApiResult.Error(Throwable("Error while posting event. Code: ${result.code()}"))
            }
        } catch (ex: Exception) {
            ApiResult.Error(ex)
        }
    }
}
