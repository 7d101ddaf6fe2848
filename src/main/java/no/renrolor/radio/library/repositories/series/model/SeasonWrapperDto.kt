package no.renrolor.radio.library.repositories.series.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A season of a series or podcast ([type]) with its episodes, and links to the series or podcast. */
@JsonClass(generateAdapter = true)
data class SeasonWrapperDto(
    val type: TypeDto,
    @Json(name = "_links") val links: SeasonLinksDto,
    @Json(name = "_embedded") val embedded: SeasonEmbeddedDto,
) {
    @JsonClass(generateAdapter = true)
    data class SeasonLinksDto(
        val series: LinkDto?,
        val podcast: LinkDto?,
    )

    @JsonClass(generateAdapter = true)
    data class SeasonEmbeddedDto(val episodes: SeasonEpisodesDto)

    @JsonClass(generateAdapter = true)
    data class SeasonEpisodesDto(@Json(name = "_embedded") val embedded: EpisodesDto.EpisodesEmbeddedDto)
}
