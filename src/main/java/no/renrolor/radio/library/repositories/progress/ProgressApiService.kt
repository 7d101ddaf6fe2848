package no.renrolor.radio.library.repositories.progress

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface ProgressApiService {
    /** [type]: "series" or "podcast". */
    @GET("radio/userdata/progress/{type}/{id}/highlightedepisode")
    suspend fun getHighlightedEpisode(@Path("type") type: String, @Path("id") id: String): HighlightedEpisodeDto

    /** The user's progress in a programme, from the programme's progress link [url]. */
    @GET
    suspend fun getProgress(@Url url: String): ProgressDto
}
