/*
 * Models a catalog episode list. The list sits under an "_embedded" object that may be absent, and
 * each episode carries its id and an availability status.
 */
package no.renrolor.radio.library.repositories.series.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpisodesDto(@Json(name = "_embedded") val embedded: EpisodesEmbeddedDto?) {

    @JsonClass(generateAdapter = true)
    data class EpisodesEmbeddedDto(val episodes: List<EpisodeDto>)

    @JsonClass(generateAdapter = true)
    data class EpisodeDto(
        val episodeId: String,
        val availability: AvailabilityDto,
    )

    @JsonClass(generateAdapter = true)
    data class AvailabilityDto(val status: AvailabilityStatusDto)
}
