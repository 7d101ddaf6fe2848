/*
 * Moshi model of one live channel, with its programme on air now and its channel images.
 */
package no.renrolor.radio.library.repositories.channels.models

import com.squareup.moshi.JsonClass

/** A live channel; [type] is "regionalChannel", or "districtChannel" for a district of [districtChannel]'s parent. */
@JsonClass(generateAdapter = true)
data class LiveChannelDto(
    val id: String,
    val title: String,
    val type: String,
    val districtChannel: DistrictChannelDto?,
    val entry: EpgEntryNowDto?,
    val image: ChannelImagesDto
) {
    @JsonClass(generateAdapter = true)
    data class DistrictChannelDto(
        val parent: String
    )
}

/**
 * Declared at top level so that EpgEntryNowDto can reuse it for programme images.
 */
@JsonClass(generateAdapter = true)
data class ChannelImagesDto(
    val images: List<ChannelImageDto>
)

/**
 * Each entry is one image size; width lets callers pick the size that fits.
 */
@JsonClass(generateAdapter = true)
data class ChannelImageDto(
    val url: String,
    val width: Int
)
