package no.renrolor.radio.library.repositories.search

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface SearchApiService {
    @GET("radio/search/search")
    suspend fun search(@Query("q") query: String): SearchDto

    /** The next hits of a group, at the group's next link. */
    @GET
    suspend fun loadMore(@Url nextLink: String): SearchDto
}
