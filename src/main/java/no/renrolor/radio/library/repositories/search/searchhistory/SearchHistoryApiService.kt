/*
 * Retrofit endpoints for search history. They read a user's history by user id, read the popular
 * hits, save an opened hit under its type and id, and delete one hit by link.
 */
package no.renrolor.radio.library.repositories.search.searchhistory

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface SearchHistoryApiService {
    @GET("radio/userdata/{userId}/searchhistory")
    suspend fun getSearchHitHistory(@Path("userId") userId: String, @Query("limit") limit: Int): SearchHitsDto

    @GET("radio/search/popular")
    suspend fun getSearchPopularHistory(@Query("limit") limit: Int): SearchHitsDto

    /** [type]: "series", "podcast" or "programs". */
    @PUT("radio/userdata/{userId}/searchhistory/{type}/{id}")
    suspend fun saveSearchHit(@Path("userId") userId: String, @Path("type") type: String, @Path("id") id: String): Response<Unit>

    /**
     * Takes a whole link, such as a hit's self link, as the request address.
     */
    @DELETE
    suspend fun deleteSearchHit(@Url deleteLink: String): Response<Unit>
}
