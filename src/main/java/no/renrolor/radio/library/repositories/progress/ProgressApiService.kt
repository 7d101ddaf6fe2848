package no.renrolor.radio.library.repositories.progress

import retrofit2.http.GET
import retrofit2.http.Path

interface ProgressApiService {
    /** [type]: "series" or "podcast". */
    @GET("radio/userdata/progress/{type}/{id}/highlightedepisode")
    suspend fun getHighlightedEpisode(@Path("type") type: String, @Path("id") id: String): HighlightedEpisodeDto
}
