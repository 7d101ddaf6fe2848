/*
 * Holds the playback state that on-demand events carry; only title, ga and autoPlay may be omitted
 * at construction.
 */
package no.renrolor.android_analytics.model

data class PlaybackData(
    val title: String = "",
    val ga: Map<String, String> = mapOf(),
    val mediaUrl: String,
    val streamType: StreamType,
    val seekTime: Long,
    val playWhenReady: Boolean,
    val autoPlay: Boolean = false,
    val totalPlaybackTime: Float,
    val quarterPlaybackTime: Float
)
