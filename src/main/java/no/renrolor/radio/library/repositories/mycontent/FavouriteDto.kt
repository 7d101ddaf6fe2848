/*
 * Moshi models for one followed item. They give its content type and source, and the links that
 * delete it, point to itself and point to its push setting. They also hold the notification state,
 * the badge and the Snowplow statistics. The embedded block places the followed content in the
 * podcast, series or programs slot.
 */
package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A series, podcast or programme the user follows ([favouriteSource]: chosen, or from listening). */
@JsonClass(generateAdapter = true)
data class FavouriteDto(
    val id: String,
    val favouriteContentType: FavouriteContentType,
    val favouriteSource: FavouriteSource,
    @Json(name = "_links") val links: FavouriteLinksDto?,
    val pushNotifications: PushNotificationsDto?,
    val badge: BadgeDto?,
    val statistics: StatisticsDto?,
    @Json(name = "_embedded") val embedded: FavouriteEmbeddedDto?,
) {
    /**
     * deleteFavourite has no default, while self and pushNotifications fall back to null when the
     * JSON leaves them out.
     */
    @JsonClass(generateAdapter = true)
    data class FavouriteLinksDto(val deleteFavourite: LinkDto?, val self: LinkDto? = null, val pushNotifications: LinkDto? = null)

    @JsonClass(generateAdapter = true)
    data class PushNotificationsDto(val enabled: Boolean)

    @JsonClass(generateAdapter = true)
    data class StatisticsDto(val snowplow: SnowplowDto)

    /**
     * Only contentId is required; ContinuationStatisticsDto also uses this class.
     */
    @JsonClass(generateAdapter = true)
    data class SnowplowDto(
        val contentId: String,
        val contentKind: String?,
        val contentSource: String?,
        val imageId: String?,
    )

    /**
     * All three slots are nullable, so a reader must check each one to find the content.
     */
    @JsonClass(generateAdapter = true)
    data class FavouriteEmbeddedDto(
        val podcast: FavouriteContentDto?,
        val series: FavouriteContentDto?,
        val programs: FavouriteContentDto?,
    )

    /** The followed series, podcast or programme. */
    @JsonClass(generateAdapter = true)
    data class FavouriteContentDto(
        @Json(name = "_links") val links: SelfLinksDto,
        val titles: TitlesDto,
        val image: List<ImageInfo>,
        val squareImage: List<ImageInfo>?,
    )

    @JsonClass(generateAdapter = true)
    data class SelfLinksDto(val self: LinkDto)

    /**
     * A followed item always has a title here, but the subtitle may be missing.
     */
    @JsonClass(generateAdapter = true)
    data class TitlesDto(
        val title: String,
        val subtitle: String?,
    )
}
