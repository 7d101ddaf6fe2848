package no.renrolor.radio.library.playerinterface.models

/** Play position of the media in the player. Times are in milliseconds. */
sealed class PositionEvent

/**
 * Position in a live channel's buffer: [position] counts from the start of the buffer, which is
 * [liveBufferDuration] long.
 */
data class LivePositionEvent(
    val position: Long,
    val liveBufferDuration: Long,
    val positionTimeLag: Long,
    val durationTimeLag: Long,
    val totalBufferedDuration: Long,
) : PositionEvent()

data class OnDemandPositionEvent(
    val mediaId: String,
    val position: Long,
    val duration: Long,
    val totalBufferedDuration: Long,
    val eventCreationTimeMs: Long,
) : PositionEvent() {

    /** 0-100 */
    val progressPercentage: Int
        get() = if (duration > 0) (position * 100 / duration).toInt().coerceIn(0, 100) else 0

    val remainingDuration: Long
        get() = (duration - position).coerceAtLeast(0L)
}

data object NoPositionEvent : PositionEvent()
