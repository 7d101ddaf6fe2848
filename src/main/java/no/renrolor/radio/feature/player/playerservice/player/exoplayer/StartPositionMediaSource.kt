/*
 * Wraps a media source so that every window its timeline reports starts playback at a fixed
 * position. Each refreshed child timeline is wrapped again before it is passed on, and getWindow
 * replaces the window's default position with the given start.
 */
package no.renrolor.radio.feature.player.playerservice.player.exoplayer

import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.ForwardingTimeline
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.WrappingMediaSource

class StartPositionMediaSource(mediaSource: MediaSource, private val startPositionMs: Long) : WrappingMediaSource(mediaSource) {
    override fun onChildSourceInfoRefreshed(newTimeline: Timeline) {
        super.onChildSourceInfoRefreshed(StartPositionTimeline(newTimeline, startPositionMs))
    }

    inner class StartPositionTimeline(
            timeline: Timeline,
            private val startPositionMs: Long,
    ) : ForwardingTimeline(timeline) {
        override fun getWindow(windowIndex: Int, window: Window, defaultPositionProjectionUs: Long): Window {
            return super.getWindow(windowIndex, window, defaultPositionProjectionUs).apply {
                // Timeline positions are in microseconds, so 1500 ms becomes 1,500,000 µs.
                defaultPositionUs = Util.msToUs(startPositionMs)
            }
        }
    }
}
