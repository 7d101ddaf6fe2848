package no.renrolor.radio.library.repositories.series.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A series or podcast of the catalog: its episodes, directly or by season, and the link to all its episodes. */
@JsonClass(generateAdapter = true)
data class SeriesWrapperDto(
    @Json(name = "_links") val links: SeriesWrapperLinksDto,
    @Json(name = "_embedded") val embedded: SeriesEmbeddedDto,
) {
    @JsonClass(generateAdapter = true)
    data class SeriesWrapperLinksDto(val episodes: LinkDto?)

    @JsonClass(generateAdapter = true)
    data class SeriesEmbeddedDto(
        val episodes: EpisodesDto?,
        val seasons: List<SeasonDto>?,
    )

    /** A season: the link to it ([links]'s self) and the first of its episodes. */
    @JsonClass(generateAdapter = true)
    data class SeasonDto(
        val hasAvailableEpisodes: Boolean,
        @Json(name = "_links") val links: SelfLinksDto,
        val episodes: EpisodesDto?,
    )
}
