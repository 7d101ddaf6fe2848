/*
 * Moshi-generated JSON models for an item of a continuation list, which is an episode, a single
 * programme or a channel. Every kind shares links and statistics through the sealed base. Each
 * kind carries optional embedded data: catalog data and listening progress for episodes and
 * programmes, and channel data for channels. findTitle picks the title to show from a title pair.
 */
package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.Period

/**
 * Sealed, so a when over it can be exhaustive over its subclasses, and links and statistics can be
 * read without knowing the kind.
 */
sealed class ContinuationDto {
    abstract val links: ContinuationLinksDto
    abstract val statistics: ContinuationStatisticsDto
}

/**
 * The only kind that carries a badge.
 */
@JsonClass(generateAdapter = true)
data class ContinuationEpisodeDto(
    @Json(name = "_links") override val links: ContinuationLinksDto,
    override val statistics: ContinuationStatisticsDto,
    val badge: ContinuationBadgeDto,
    @Json(name = "_embedded") val embedded: ContinuationCatalogEmbeddedDto?,
) : ContinuationDto()

@JsonClass(generateAdapter = true)
data class ContinuationSingleProgramDto(
    @Json(name = "_links") override val links: ContinuationLinksDto,
    override val statistics: ContinuationStatisticsDto,
    @Json(name = "_embedded") val embedded: ContinuationCatalogEmbeddedDto?,
) : ContinuationDto()

@JsonClass(generateAdapter = true)
data class ContinuationChannelDto(
    @Json(name = "_links") override val links: ContinuationLinksDto,
    override val statistics: ContinuationStatisticsDto,
    @Json(name = "_embedded") val embedded: ContinuationChannelEmbeddedDto?,
) : ContinuationDto()

/** [catalog]: the episode or programme; [seriesCatalog]: its series, if it has one; [delete] removes it from the list. */
@JsonClass(generateAdapter = true)
data class ContinuationLinksDto(
    val catalog: LinkDto,
    val seriesCatalog: LinkDto?,
    val delete: LinkDto,
)

/**
 * Reuses the favourites' snowplow model.
 */
@JsonClass(generateAdapter = true)
data class ContinuationStatisticsDto(val snowplow: FavouriteDto.SnowplowDto)

/**
 * Either part may be missing from the JSON, and the whole embedded object may be missing too.
 */
@JsonClass(generateAdapter = true)
data class ContinuationCatalogEmbeddedDto(
    val catalogData: ContinuationCatalogDataDto?,
    val progress: ContinuationProgressDto?,
)

@JsonClass(generateAdapter = true)
data class ContinuationCatalogDataDto(
    val title: ContinuationTitlesDto?,
    val subtitle: String?,
    val image: List<ImageInfo>?,
)

/** A title in its forms: the [mainTitle] given by the editors, else the plain [title]. */
@JsonClass(generateAdapter = true)
data class ContinuationTitlesDto(
    val mainTitle: String?,
    val title: String?,
)

/**
 * Worked example: mainTitle null and title "A" gives "A". When both are null, the result is an
 * empty string instead of null.
 */
fun ContinuationTitlesDto.findTitle(): String = mainTitle ?: title.orEmpty()

@JsonClass(generateAdapter = true)
data class ContinuationProgressDto(val inProgress: ContinuationInProgressDto?)

/** How far the user has listened: the [time] played and its [percentage] of the whole. */
@JsonClass(generateAdapter = true)
data class ContinuationInProgressDto(
    val time: Period?,
    val percentage: Int?,
)

/**
 * Channels embed only their channel data; they carry no progress.
 */
@JsonClass(generateAdapter = true)
data class ContinuationChannelEmbeddedDto(val channelData: ContinuationChannelDataDto?)

@JsonClass(generateAdapter = true)
data class ContinuationChannelDataDto(
    val title: String?,
    val image: List<ImageInfo>?,
)
