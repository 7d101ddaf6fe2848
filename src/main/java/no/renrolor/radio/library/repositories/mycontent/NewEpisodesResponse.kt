package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A page of new episodes of the user's favourites, with the link to the next page. */
@JsonClass(generateAdapter = true)
data class NewEpisodesResponse(
    val episodes: List<NewEpisodeDto>,
    @Json(name = "_links") val links: NewEpisodesLinksDto?,
)

@JsonClass(generateAdapter = true)
data class NewEpisodesLinksDto(val next: LinkDto?)

@JsonClass(generateAdapter = true)
data class NewEpisodeDto(
    val episodeId: String,
    val seriesId: String,
    val seriesType: FavouriteContentType,
    val title: String,
    val seriesTitle: String,
    val durationSeconds: Long,
    val image: List<ImageInfo>,
    val badge: BadgeDto?,
)
