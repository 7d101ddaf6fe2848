/*
 * Turns playback position updates into Google Analytics progress events and happy-ping events, all
 * sent through the tracker. Call onNewPlayback before the updates for each item: it clears every
 * flag and timer, replaces the dimensions and works out second thresholds from the duration.
 * positionUpdated serves on-demand playback: it fires one-shot started, 25/50/75/95% and consumed
 * events from position or total playback time. positionLiveUpdated serves live streams: it fires
 * started, a repeating progress event and one accumulated ping per program change. All events
 * share the dimensions map; the percentage events also share one metrics map.
 */
package no.renrolor.radio.library.analytics.google.happyping

import kotlin.math.roundToInt
import no.renrolor.radio.library.analytics.google.GaAction
import no.renrolor.radio.library.analytics.google.GaCustomMetric
import no.renrolor.radio.library.analytics.google.GaProgressEvent
import no.renrolor.radio.library.analytics.google.HappyPingMediaAccumulatedEvent
import no.renrolor.radio.library.analytics.google.HappyPingMediaConsumedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import org.joda.time.DateTime
import timber.log.Timber

class MediaPlaybackGaEventListener(
        private val tracker: NrkGoogleAnalyticsTracker,
) {

    // Progress variables
    private var startedLength = 3
    /**
     * Percentage thresholds in whole seconds, set in onNewPlayback. For a 600_000 ms duration they
     * are 150, 300, 450 and 570 (95%). A zero duration makes them all 0, so every one fires on the
     * first update with a non-negative position.
     */
    private var media25Length = 0
    private var media50Length = 0
    private var media75Length = 0
    private var mediaCompletedLength = 0
    private var isLiveStream = false
    private var logged25percentage = false
    private var logged50percentage = false
    private var logged75percentage = false
    private var loggedStarted = false
    private var loggedCompleted = false
    /**
     * Total seconds at the last percentage event, the baseline for the since-last-log metric.
     */
    private var lastLoggedTotalPlaybackSeconds = 0
    /**
     * Id of the live program last seen; a different id starts a new live accumulation period.
     */
    private var liveProgramIdPlaying = ""

    // Happy ping variables
    private var accumulatedThreshold = 120
    /**
     * Threshold for the consumed ping in seconds, 90% of the duration; 540 for 600_000 ms.
     */
    private var mediaConsumedLength = 0
    private var loggedHappyPingAccumulated = false
    private var loggedHappyPingCompleted = false

    /**
     * lastAccumulatedTime starts the live two-minute accumulation timer; lastProgressTime starts
     * the ten-minute live progress timer. A null value keeps its timer from firing.
     */
    private var lastAccumulatedTime: DateTime? = null
    private var lastProgressTime: DateTime? = null
    /**
     * Divisor that turns milliseconds into seconds.
     */
    private val secondsInMilliSeconds = 1_000L
    private val gaCustomDimensions = mutableMapOf<Int, String>()
    /**
     * The same map goes into every 25/50/75/completed event, updated in place before each send and
     * cleared only by onNewPlayback.
     */
    private val gaAccumulatedCustomMetrics = mutableMapOf<Int, Float>()
    private var title = ""

    /**
     * Rounds each threshold to the nearest second. Clearing both maps keeps data from the previous
     * item out of the new events.
     */
    fun onNewPlayback(gaCustomDimensions: Map<Int, String>?, isLiveStream: Boolean, duration: Long, title: String) {
        this.title = title
        this.gaCustomDimensions.clear()
        gaCustomDimensions?.let { this.gaCustomDimensions.putAll(it) }
        this.isLiveStream = isLiveStream
        lastProgressTime = null
        lastAccumulatedTime = null
        loggedStarted = false
        logged25percentage = false
        logged50percentage = false
        logged75percentage = false
        loggedCompleted = false
        lastLoggedTotalPlaybackSeconds = 0
        gaAccumulatedCustomMetrics.clear()
        liveProgramIdPlaying = ""
        media25Length = (duration * 0.25 / secondsInMilliSeconds).roundToInt()
        media50Length = (duration * 0.50 / secondsInMilliSeconds).roundToInt()
        media75Length = (duration * 0.75 / secondsInMilliSeconds).roundToInt()
        mediaCompletedLength = (duration * 0.95 / secondsInMilliSeconds).roundToInt()
        loggedHappyPingAccumulated = false
        loggedHappyPingCompleted = false
        mediaConsumedLength = (duration * 0.9 / secondsInMilliSeconds).roundToInt()
    }

    /**
     * The live path calls logStarted with totalPlaybackTime, because live playback has no
     * meaningful position.
     */
    fun positionLiveUpdated(totalPlaybackTime: Long, programIdPlaying: String, programTitlePlaying: String) {
        if (programIdPlaying != liveProgramIdPlaying) {
            val prf = "prf:$programIdPlaying"
            // Dimension index 1 is overwritten with the live program id and stays that way until
            // the next onNewPlayback.
            gaCustomDimensions[1] = prf
            liveProgramIdPlaying = programIdPlaying
            // Starts a fresh two-minute timer each time the program changes.
            lastAccumulatedTime = DateTime.now()
        }
        logStarted(totalPlaybackTime, programTitlePlaying)
        logProgressLive(programTitlePlaying)
        logMediaAccumulatedLive()
    }

    /**
     * Percentage events use position, so a seek can trigger them. The happy pings use
     * totalPlaybackTime. Each check is independent, so one update can fire several milestones in
     * order.
     */
    fun positionUpdated(totalPlaybackTime: Long, position: Long) {
        logStarted(position, title)
        log25Percentage(position)
        log50Percentage(position)
        log75Percentage(position)
        logCompleted(position)
        logMediaAccumulated(totalPlaybackTime)
        logMediaConsumed(totalPlaybackTime)
    }


    /**
     * Sends its own single-entry metrics map, not the shared one. It sets lastProgressTime, so
     * live progress events can start only after this has fired.
     */
    private fun logStarted(position: Long, programTitle: String) {
        if (!loggedStarted && accumulatedTimeInSeconds(position) >= startedLength) {
            val metrics = mapOf(GaCustomMetric.HAS_STARTED_PLAYBACK.index to 1f)
            val gaProgressEvent = GaProgressEvent(GaAction.PLAYBACK_STARTED, programTitle, gaCustomDimensions, metrics)
            log("Log started", gaCustomDimensions, metrics)
            tracker.send(gaProgressEvent)
            lastProgressTime = DateTime.now()
            loggedStarted = true
        }
    }

    /**
     * Repeats every ten minutes after the started event, measured from the last send.
     */
    private fun logProgressLive(programTitle: String) {
        if (isProgressMoreThan10MinutesAgo()) {
            log("Log live progress", gaCustomDimensions)
            tracker.send(GaProgressEvent(GaAction.PLAYBACK_PROGRESS, programTitle, gaCustomDimensions))
            lastProgressTime = DateTime.now()
        }
    }

    private fun log25Percentage(position: Long) {
        if (!logged25percentage && accumulatedTimeInSeconds(position) >= media25Length) {
            updateGaCustomMetricsPlaybackSeconds(position)
            val gaProgressEvent = GaProgressEvent(GaAction.PLAYBACK_25, title, gaCustomDimensions, gaAccumulatedCustomMetrics)
            log("Log 25%", gaCustomDimensions, gaAccumulatedCustomMetrics)
            tracker.send(gaProgressEvent)
            logged25percentage = true
        }
    }

    private fun log50Percentage(position: Long) {
        if (!logged50percentage && accumulatedTimeInSeconds(position) >= media50Length) {
            updateGaCustomMetricsPlaybackSeconds(position)
            val gaProgressEvent = GaProgressEvent(GaAction.PLAYBACK_50, title, gaCustomDimensions, gaAccumulatedCustomMetrics)
            log("Log 50%", gaCustomDimensions, gaAccumulatedCustomMetrics)
            tracker.send(gaProgressEvent)
            logged50percentage = true
        }
    }

    private fun log75Percentage(position: Long) {
        if (!logged75percentage && accumulatedTimeInSeconds(position) >= media75Length) {
            updateGaCustomMetricsPlaybackSeconds(position)
            val gaProgressEvent = GaProgressEvent(GaAction.PLAYBACK_75, title, gaCustomDimensions, gaAccumulatedCustomMetrics)
            log("Log 75%", gaCustomDimensions, gaAccumulatedCustomMetrics)
            tracker.send(gaProgressEvent)
            logged75percentage = true
        }
    }

    private fun logCompleted(position: Long) {
        if (!loggedCompleted && accumulatedTimeInSeconds(position) >= mediaCompletedLength) {
            updateGaCustomMetricsPlaybackSeconds(position)
            // This flag stays in the shared map after completion, so it remains set until
            // onNewPlayback clears it.
            gaAccumulatedCustomMetrics[GaCustomMetric.HAS_COMPLETED_PLAYBACK.index] = 1f
            val gaProgressEvent = GaProgressEvent(GaAction.PLAYBACK_COMPLETED, title, gaCustomDimensions, gaAccumulatedCustomMetrics)
            log("Log completed", gaCustomDimensions, gaAccumulatedCustomMetrics)
            tracker.send(gaProgressEvent)
            loggedCompleted = true
        }
    }

    /**
     * Because the timer is nulled after the send, this fires once per program change. It does not
     * repeat every two minutes.
     */
    private fun logMediaAccumulatedLive() {
        if (isAccumulatedMoreThan2MinutesAgo()) {
            Timber.d("Log live accumulated: $gaCustomDimensions")
            tracker.send(HappyPingMediaAccumulatedEvent(accumulatedThreshold, gaCustomDimensions))
            lastAccumulatedTime = null
        }
    }

    /**
     * Uses total playback time and fires at most once per playback, at 120 seconds.
     */
    private fun logMediaAccumulated(totalPlaybackTime: Long) {
        if (!loggedHappyPingAccumulated && accumulatedTimeInSeconds(totalPlaybackTime) >= accumulatedThreshold) {
            Timber.d("Log media accumulated: $gaCustomDimensions")
            tracker.send(HappyPingMediaAccumulatedEvent(accumulatedThreshold, gaCustomDimensions))
            loggedHappyPingAccumulated = true
        }
    }

    private fun logMediaConsumed(totalPlaybackTime: Long) {
        if (!loggedHappyPingCompleted && accumulatedTimeInSeconds(totalPlaybackTime) >= mediaConsumedLength) {
            Timber.d("Log media consumed: $gaCustomDimensions")
            tracker.send(HappyPingMediaConsumedEvent(gaCustomDimensions))
            loggedHappyPingCompleted = true
        }
    }

    /**
     * The Long division truncates before the conversion, so the later rounding has nothing to
     * round: 2999 ms gives 2, not 3.
     */
    private fun accumulatedTimeInSeconds(totalPlaybackTime: Long): Int {
        return (totalPlaybackTime / secondsInMilliSeconds).toDouble().roundToInt()
    }

    /**
     * Example: a seek from 0 to 460 s fires 25%, then 50%, then 75% in one update. 25% sends total
     * 460 and since-last 460; 50% and 75% each send total 460 and since-last 0.
     */
    private fun updateGaCustomMetricsPlaybackSeconds(position: Long) {
        val totalSeconds = accumulatedTimeInSeconds(position)
        val secondsSinceLastLog = totalSeconds - lastLoggedTotalPlaybackSeconds
        gaAccumulatedCustomMetrics[GaCustomMetric.PLAYBACK_SECONDS_TOTAL.index] = totalSeconds.toFloat()
        gaAccumulatedCustomMetrics[GaCustomMetric.PLAYBACK_SECONDS_SINCE_LAST_LOG.index] = secondsSinceLastLog.toFloat()
        lastLoggedTotalPlaybackSeconds = totalSeconds
    }

    /**
     * A null timestamp means not started, so it returns false. 600_000 ms is ten minutes.
     */
    private fun isProgressMoreThan10MinutesAgo(): Boolean {
        return lastProgressTime?.let {
            val now = DateTime.now()
            now.millis - it.millis >= 600_000
        } ?: false
    }

    private fun isAccumulatedMoreThan2MinutesAgo(): Boolean {
        return lastAccumulatedTime?.let {
            val now = DateTime.now()
            now.millis - it.millis >= 120_000
        } ?: false
    }

    /**
     * Debug output only; nothing is sent to the tracker.
     */
    private fun log(tag: String, dimensions: Map<Int, String>, metrics: Map<Int, Float> = emptyMap()) {
        Timber.d("$tag - dimensions: $dimensions \nmetrics: $metrics")
    }

}
