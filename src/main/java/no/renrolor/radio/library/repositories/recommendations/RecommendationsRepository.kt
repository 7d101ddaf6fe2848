/*
 * Declares the recommendations call and its JSON shapes. A repository runs the call on the io
 * dispatcher and returns its outcome as a DataResult from requestHelper.tryRequest.
 */
package no.renrolor.radio.library.repositories.recommendations

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import no.renrolor.radio.library.repositories.program.model.ProgramWrapperDto
import no.renrolor.radio.library.repositories.series.model.LinkDto
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface RecommendationsApiService {
    @GET
    suspend fun getRecommendations(@Url url: String, @Query("list") size: Int): RecommendationsDto
}

/** Series, podcasts and programmes like the one that links to them; [links] holds the one to open. */
@JsonClass(generateAdapter = true)
data class RecommendationsDto(val recommendations: List<RecommendationDto>) {
    /**
     * Images reuse ProgramWrapperDto.ImageDto, so each image carries a url and a width.
     */
    @JsonClass(generateAdapter = true)
    data class RecommendationDto(
        val id: String,
        val title: String,
        val squareImage: List<ProgramWrapperDto.ImageDto>,
        @Json(name = "_links") val links: RecommendationLinksDto,
    )

    /**
     * Each of the three links may be null, since the JSON can omit any of them.
     */
    @JsonClass(generateAdapter = true)
    data class RecommendationLinksDto(val series: LinkDto?, val podcast: LinkDto?, val program: LinkDto?)
}

/**
 * Holds no state. It only moves the call to the io dispatcher and passes it through
 * requestHelper.tryRequest.
 */
class RecommendationsRepository(
    private val api: RecommendationsApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /** At most [size] recommendations from the link [url] of a programme. */
    suspend fun getRecommendations(url: String, size: Int): DataResult<RecommendationsDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.getRecommendations(url, size) } }
}
