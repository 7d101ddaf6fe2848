package no.renrolor.radio.library.repositories.history

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ListeningHistoryApiService {
    /** The first [limit] programmes and episodes that [userId] listened to, the most recent first. */
    @GET("radio/userdata/{userId}/listeninghistory")
    suspend fun getHistory(@Path("userId") userId: String, @Query("limit") limit: Int): ListeningHistoryDto

    /** The next page of the history, from the previous page's next link [url]. */
    @GET
    suspend fun getHistoryPage(@Url url: String): ListeningHistoryDto
}
