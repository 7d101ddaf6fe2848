package no.renrolor.radio.library.repositories.playback.model

import com.squareup.moshi.JsonClass
import org.joda.time.Period

/**
 * How to play a media: [streamingMode] is "live" or "onDemand"; [playable] is null when
 * [playability] is "nonPlayable".
 */
@JsonClass(generateAdapter = true)
data class PlaybackManifestDto(
    val id: String,
    val playability: String,
    val streamingMode: String,
    val statistics: StatisticsDto?,
    val playable: PlayableDto?
) {
    @JsonClass(generateAdapter = true)
    data class PlayableDto(
        val assets: List<AssetDto>,
        val duration: Period?,
        val liveBuffer: LiveBufferDto?
    )

    @JsonClass(generateAdapter = true)
    data class AssetDto(
        val url: String,
        val format: String,
        val mimeType: String
    )

    @JsonClass(generateAdapter = true)
    data class LiveBufferDto(
        val bufferDuration: Period
    )

    /** [ga] holds the Google Analytics custom dimensions by name ("dimension1" ...). */
    @JsonClass(generateAdapter = true)
    data class StatisticsDto(
        val ga: Map<String, String>?
    )
}
