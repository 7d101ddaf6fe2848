/*
 * Models the JSON of a live channel's program guide for one date as immutable data classes that
 * Moshi parses. The top-level object holds HAL links, the channel and its guide entries, and the
 * nested classes describe images, stream URLs and per-entry metadata. Moshi generates an adapter
 * for each class. A missing or null value for a non-null property makes parsing throw, while
 * nullable properties become null. Joda DateTime and Period have no built-in Moshi adapter, so the
 * Moshi instance that parses this needs adapters for them.
 */
package no.renrolor.radio.library.repositories.channels.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.renrolor.radio.library.repositories.BasicHalLinksDto
import no.renrolor.radio.library.repositories.SimpleLinkDto
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * The date and maxTransmissionWindow fields stay raw strings and are not parsed here. The "_links"
 * key is mapped onto links.
 */
@JsonClass(generateAdapter = true)
data class LiveChannelEpgDto(
    @Json(name = "_links") val links: BasicHalLinksDto,
    val id: String,
    val sourceMedium: Int,
    val channel: ChannelDto,
    val date: String,
    val title: String,
    val description: String,
    val entries: List<EpgEntryDto>,
    val maxTransmissionWindow: String
) {
    /**
     * parentChannelId is the only optional field, so a channel object missing any other field
     * fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class ChannelDto(
        val id: String,
        val title: String,
        val sourceMedium: Int,
        val isLive: Boolean,
        val hasEpg: Boolean,
        val isOndemandChannel: Boolean,
        val isDistrictChannel: Boolean,
        val hasDistrictChannels: Boolean,
        val priority: Int,
        val illustration: List<IllustrationDto>,
        val mediaAssetsLive: MediaAssetsLiveDto,
        val parentChannelId: String?
    ) {
        /**
         * Each WebImageItem pairs a URL with its pixel width, which lets a caller choose an image
         * by size.
         */
        @JsonClass(generateAdapter = true)
        data class IllustrationDto(
            val imageInfo: ImageInfoDto,
            val imageWidthCropInfo: String,
            val webImages: List<WebImageItem>,
            val isDefaultImage: Boolean
        ) {
            @JsonClass(generateAdapter = true)
            data class ImageInfoDto(
                val id: String,
                val cropInfo: CropInfoDto
            ) {
                /**
                 * The crop values are plain Floats, and no range is enforced on them.
                 */
                @JsonClass(generateAdapter = true)
                data class CropInfoDto(
                    val x: Float,
                    val y: Float,
                    val width: Float,
                    val height: Float
                )
            }
            @JsonClass(generateAdapter = true)
            data class WebImageItem(
                val imageUrl: String,
                val pixelWidth: Int
            )
        }

        /**
         * Every URL is nullable, so a channel may have no stream of a given format. bufferDuration
         * is required and needs the Period adapter.
         */
        @JsonClass(generateAdapter = true)
        data class MediaAssetsLiveDto(
            val flashUrl: String?,
            val hlsUrl: String?,
            val hlsMobileUrl: String?,
            val mp3Url: String?,
            val bufferDuration: Period
        )
    }

    /**
     * Most fields are optional, but title, plannedStart, actualStart, duration, relativeTimeType,
     * isTranscoded, sourceMedium and type are required. epgEntries holds entries of this same
     * type, so entries can form a tree that the adapter parses recursively.
     */
    @JsonClass(generateAdapter = true)
    data class EpgEntryDto(
        @Json(name = "_links") val links: EntryHallink?,
        val programId: String?,
        val seriesId: String?,
        val onDemandUsageRights: OnDemandUsageRightsDto?,
        val category: CategoryItemDto?,
        val reRun: Boolean?,
        val partNumber: Int?,
        val seriesTitle: String?,
        val legalAge: LegalAgeDto?,
        val availability: AvailabilityDto?,
        val title: String,
        val description: String?,
        val plannedStart: DateTime,
        val actualStart: DateTime,
        val duration: Period,
        val relativeTimeType: Int,
        val image: ChannelDto.IllustrationDto?,
        val isTranscoded: Boolean,
        val programUrlMetadata: String?,
        val sourceMedium: Int,
        val reviewUrl: String?,
        val type: String,
        val mediaAssetsLive: ChannelDto.MediaAssetsLiveDto?,
        val epgEntries: List<EpgEntryDto>?,
    ) {
        /**
         * The program link is required whenever an entry has a "_links" object.
         */
        @JsonClass(generateAdapter = true)
        data class EntryHallink(
            val program: SimpleLinkDto
        )

        /**
         * label is nullable regardless of hasLabel, and nothing here ties the two together.
         */
        @JsonClass(generateAdapter = true)
        data class AvailabilityDto(
            val status: String,
            val hasLabel: Boolean,
            val label: String?
        )

        @JsonClass(generateAdapter = true)
        data class CategoryItemDto(
            val id: String,
            val displayValue: String,
            val isTvCategory: Boolean,
            val isRadioCategory: Boolean,
        )

        @JsonClass(generateAdapter = true)
        data class LegalAgeDto(
            val id: String,
            val displayValue: String,
            val displayAge: String
        )

        /**
         * hasRightsNow is a separate required flag and is not derived from the availableFrom and
         * availableTo strings.
         */
        @JsonClass(generateAdapter = true)
        data class OnDemandUsageRightsDto(
            val isGeoBlocked: Boolean,
            val availableFrom: String?,
            val availableTo: String?,
            val hasRightsNow: Boolean
        )
    }
}
