package no.renrolor.radio.feature.player.playerservice.service.playable

import no.renrolor.radio.library.playerinterface.models.ContentType as PlayerContentType

/**
 * A media ready to be played: its stream and what the player shows and reports about it. Channels have
 * a [liveBufferMs] and the programme on air ([liveProgramId] ...); on-demand media a [durationMs] and
 * the id of the media that follows it ([nextMediaId]).
 */
data class Playable(
    val mediaId: String,
    val contentType: PlayerContentType,
    val streamUrl: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val durationMs: Long? = null,
    val liveBufferMs: Long? = null,
    val seriesId: String? = null,
    val podcastSeriesId: String? = null,
    val liveProgramId: String = "",
    val liveProgramTitle: String = "",
    val liveProgramTimeStamp: String = "",
    val gaProperties: Map<Int, String>? = null,
    val nextMediaId: String? = null,
) {
    val isLive: Boolean get() = contentType == PlayerContentType.CHANNEL

    /** The kind stored in the media session's metadata. */
    val sessionContentType: ContentType
        get() = when (contentType) {
            PlayerContentType.CHANNEL -> ContentType.Live
            PlayerContentType.ONDEMAND -> ContentType.OnDemand
            PlayerContentType.PODCAST -> ContentType.Podcast
        }
}
