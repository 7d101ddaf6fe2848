/*
 * Retrofit contract for sending one personal event as a raw request body.
 */
package no.renrolor.radio.library.repositories.analytics

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PersonalEventsApiService {

    /**
     * Returning Response lets callers inspect the HTTP status.
     */
    @POST("/collectPersonalEvent")
    suspend fun postPersonalEvent(
        @Body body: RequestBody
    ): Response<Unit>

}
