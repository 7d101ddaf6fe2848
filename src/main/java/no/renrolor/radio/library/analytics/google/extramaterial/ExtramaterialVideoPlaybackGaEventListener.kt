/*
 * Turns playback position updates for an extra-material video into one-time analytics events. It
 * sends a started event after 3 seconds of play, then events at 25, 50, 75 and 95 percent of the
 * clip's duration. onNewPlayback must run first for each clip, because it clears the sent flags
 * and computes the thresholds in seconds. positionUpdated then compares the seconds played against
 * each threshold and sends every event that has not been sent yet.
 */
package no.renrolor.radio.library.analytics.google.extramaterial

import kotlin.math.roundToInt

import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.SeriesExtraMaterialPlayback25Event
import no.renrolor.radio.library.analytics.google.SeriesExtraMaterialPlayback50Event
import no.renrolor.radio.library.analytics.google.SeriesExtraMaterialPlayback75Event
import no.renrolor.radio.library.analytics.google.SeriesExtraMaterialPlaybackCompletedEvent
import no.renrolor.radio.library.analytics.google.SeriesExtraMaterialPlaybackStartedEvent

import org.joda.time.DateTime

class ExtramaterialVideoPlaybackGaEventListener(
    private val tracker: NrkGoogleAnalyticsTracker
) {

    private var clipId = ""
    private var title = ""

    // The actual media times
    private var startedLength = 3
    /**
     * Thresholds in whole seconds, set by onNewPlayback; they stay 0 until then, so the first
     * update would meet all four at once.
     */
    private var media25Length = 0
    private var media50Length = 0
    private var media75Length = 0
    private var mediaCompletedLength = 0
    private val secondsInMilliSeconds: Long = 1000

    // Misc signal vars
    private var lastAccumulatedTime: DateTime? = null
    private var lastProgressTime: DateTime? = null

    /**
     * Each flag lets its event go out at most once per playback, and only onNewPlayback clears
     * them.
     */
    private var loggedStarted = false
    private var logged25percentage = false
    private var logged50percentage = false
    private var logged75percentage = false
    private var loggedCompleted = false

    fun onNewPlayback(durationInMS: Long, clipId: String, title: String) {
        this.title = title
        this.clipId = clipId
        this.lastProgressTime = null
        this.lastAccumulatedTime = null

        this.loggedStarted = false
        this.logged25percentage = false
        this.logged50percentage = false
        this.logged75percentage = false
        this.loggedCompleted = false

        // Example: 60000 ms gives thresholds of 15, 30, 45 and 57 seconds, the last being 0.95 ×
        // 60 = 57; completion counts at 95 percent, not at the full length.
        val total = durationInMS.toDouble()
        this.media25Length = ((total * 0.25) / secondsInMilliSeconds).roundToInt()
        this.media50Length = ((total * 0.50) / secondsInMilliSeconds).roundToInt()
        this.media75Length = ((total * 0.75) / secondsInMilliSeconds).roundToInt()
        this.mediaCompletedLength = ((total * 0.95) / secondsInMilliSeconds).roundToInt()
    }

    /**
     * Every check runs on each call, in ascending order, so a seek past several thresholds sends
     * all the skipped events in one call, started first. The percentage checks don't wait for the
     * started event: a 4000 ms clip has a 25 percent threshold of 1 second, below the 3-second
     * start.
     */
    fun positionUpdated(currentTotalPlaybackTime: Long) {
        logStarted(currentTotalPlaybackTime)
        log25Percentage(currentTotalPlaybackTime)
        log50Percentage(currentTotalPlaybackTime)
        log75Percentage(currentTotalPlaybackTime)
        logCompleted(currentTotalPlaybackTime)
    }

    private fun logStarted(currentTotalPlaybackTime: Long) {
        if (!loggedStarted && accumulatedTimeInSeconds(currentTotalPlaybackTime) >= startedLength) {
            tracker.send(SeriesExtraMaterialPlaybackStartedEvent(this.clipId, this.title))
            this.lastProgressTime = DateTime.now()
            loggedStarted = true
        }
    }

    private fun log25Percentage(currentTotalPlaybackTime: Long) {
        if (!logged25percentage && accumulatedTimeInSeconds(currentTotalPlaybackTime) >= media25Length) {
            tracker.send(SeriesExtraMaterialPlayback25Event(clipId, title))
            logged25percentage = true
        }
    }

    private fun log50Percentage(currentTotalPlaybackTime: Long) {
        if (!logged50percentage && accumulatedTimeInSeconds(currentTotalPlaybackTime) >= media50Length) {
            tracker.send(SeriesExtraMaterialPlayback50Event(clipId, title))
            logged50percentage = true
        }
    }

    private fun log75Percentage(currentTotalPlaybackTime: Long) {
        if (!logged75percentage && accumulatedTimeInSeconds(currentTotalPlaybackTime) >= media75Length) {
            tracker.send(SeriesExtraMaterialPlayback75Event(clipId, title))
            logged75percentage = true
        }
    }

    private fun logCompleted(currentTotalPlaybackTime: Long) {
        if (!loggedCompleted && accumulatedTimeInSeconds(currentTotalPlaybackTime) >= mediaCompletedLength) {
            tracker.send(SeriesExtraMaterialPlaybackCompletedEvent(clipId, title))
            loggedCompleted = true
        }
    }

    /**
     * The Long division drops the remainder first, so 2999 ms gives 2 seconds, and the later
     * roundToInt only converts the result to Int.
     */
    private fun accumulatedTimeInSeconds(totalPlaybackTime: Long): Int {
        return (totalPlaybackTime / secondsInMilliSeconds).toDouble().roundToInt()
    }
}
