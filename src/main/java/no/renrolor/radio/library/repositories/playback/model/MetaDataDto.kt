package no.renrolor.radio.library.repositories.playback.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * What is shown before and while a media plays. [playability] is "playable" or "nonPlayable";
 * [links] name the series or podcast of an episode and the episode that follows it.
 */
@JsonClass(generateAdapter = true)
data class MetaDataDto(
    val id: String,
    val playability: String,
    val streamingMode: String,
    val preplay: PreplayDto,
    @Json(name = "_links") val links: LinksDto?
) {
    @JsonClass(generateAdapter = true)
    data class PreplayDto(
        val titles: TitlesDto,
        val poster: PosterDto?
    )

    @JsonClass(generateAdapter = true)
    data class TitlesDto(
        val title: String?,
        val subtitle: String?
    )

    @JsonClass(generateAdapter = true)
    data class PosterDto(
        val images: List<ImageDto>,
        val credit: String?
    )

    @JsonClass(generateAdapter = true)
    data class ImageDto(
        val url: String,
        val pixelWidth: Int
    )

    @JsonClass(generateAdapter = true)
    data class LinksDto(
        val series: LinkDto?,
        val podcast: LinkDto?,
        val next: LinkDto?,
        val season: LinkDto? = null
    )

    /** [name] is the id of what [href] points to. */
    @JsonClass(generateAdapter = true)
    data class LinkDto(
        val href: String,
        val name: String?
    )
}
