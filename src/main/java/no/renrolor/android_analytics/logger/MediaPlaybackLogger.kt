/*
 * Turns Live and OnDemand playback events into Google Analytics event hits in the media playback
 * category, with the playback title as the label. Each hit goes to both the GA log and the
 * personal event log through the injected logger, on the given scope. Each public method first
 * gets a base builder that already holds the common custom dimensions. It then adds the dimensions
 * and metrics for the event subtype and only then launches the send. The builder is fully filled
 * before the coroutine starts, and the personal log receives a second build of the same builder.
 */
package no.renrolor.android_analytics.logger

import com.google.android.gms.analytics.HitBuilders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.extensions.addCustomDimensionsToBuilder
import no.renrolor.android_analytics.model.Category
import no.renrolor.android_analytics.model.GaCustomDimension
import no.renrolor.android_analytics.model.Live
import no.renrolor.android_analytics.model.OnDemand
import no.renrolor.android_analytics.model.PlaybackData
import no.renrolor.android_analytics.network.NrkLogger

class MediaPlaybackLogger(private val logger: NrkLogger, private val scope: CoroutineScope) {

    /**
     * Sends a Live event to GA and to the personal event log.
     * A started event is counted in the custom metric
     * [GaCustomDimension.NUMBER_OF_PLAYS_METRIC]
     */
    fun logLive(event: Live, showToast: Boolean) {
        val playbackData = event.info
        val eventBuilder = getBaseEventBuilder(event.action, playbackData, event.customDimensions)

        // This runs after the base dimensions are set, so the live program dimension replaces any
        // caller value stored at that same index.
        setLiveCustomDimensions(event, eventBuilder)
        setLiveCustomMetrics(event, eventBuilder, playbackData)
        scope.launch {
            logger.logGaEvent(eventBuilder.build(), showToast)
            logger.logPersonalEvent(eventBuilder.build())
        }
    }

    /**
     * Sends an OnDemand event to GA and to the personal event log.
     * Started and completed events are counted in the custom metrics
     * [GaCustomDimension.NUMBER_OF_PLAYS_METRIC] and
     * [GaCustomDimension.NUMBER_OF_PLAYS_COMPLETED_METRIC]
     */
    fun logOnDemand(event: OnDemand, showToast: Boolean) {
        val playbackData = event.info
        val eventBuilder = getBaseEventBuilder(event.action, playbackData, event.customDimensions)

        setOnDemandCustomMetrics(event, eventBuilder, playbackData)
        // Unlike logLive, no subtype dimension is added here: OnDemand hits carry only the common
        // dimensions plus their metrics.
        scope.launch {
            logger.logGaEvent(eventBuilder.build(), showToast)
            logger.logPersonalEvent(eventBuilder.build())
        }
    }

    /**
     * Custom dimensions are applied before category, action and label are set, which use their own
     * keys. The label is always the playback title.
     */
    private fun getBaseEventBuilder(
        action: String,
        playbackData: PlaybackData,
        customDimensions: Map<Int, String>?
    ): HitBuilders.EventBuilder {
        val builder = HitBuilders.EventBuilder()

        setCommonCustomDimensions(builder, playbackData, customDimensions)

        return builder
            .setCategory(Category.MEDIA_PLAYBACK.category)
            .setAction(action)
            .setLabel(playbackData.title)
    }

    /**
     * Dimensions are applied in three passes, and a later value wins on a shared index. The
     * caller's map comes first and is skipped when null, then AUTO_PLAY, then whatever the
     * extension adds from playbackData.ga.
     */
    private fun setCommonCustomDimensions(
        eventBuilder: HitBuilders.EventBuilder,
        playbackData: PlaybackData,
        customDimensions: Map<Int, String>?
    ) {
        customDimensions?.forEach { (index, value) ->
            eventBuilder.setCustomDimension(index, value)
        }

        // Sent as text: autoPlay = true becomes "Yes" and false becomes "No".
        val autoplay = if(playbackData.autoPlay) "Yes" else "No"
        eventBuilder.setCustomDimension(
            GaCustomDimension.AUTO_PLAY.index, autoplay
        )
        eventBuilder.addCustomDimensionsToBuilder(playbackData.ga)
    }

    private fun setLiveCustomDimensions(event: Live, eventBuilder: HitBuilders.EventBuilder) {
        // Started and Progress both tag the playing program with a "prf:" prefix, so programId 123
        // is sent as "prf:123". Other adds no dimension.
        when (event) {
            is Live.Started -> {
                eventBuilder.setCustomDimension(
                    GaCustomDimension.LIVE_PROGRAM_PLAYING.index,
                    "prf:${event.programId}"
                )
            }
            is Live.Progress -> {
                eventBuilder.setCustomDimension(
                    GaCustomDimension.LIVE_PROGRAM_PLAYING.index,
                    "prf:${event.programId}"
                )
            }
            is Live.Other -> {
            }
        }
    }

    private fun setLiveCustomMetrics(
        event: Live,
        eventBuilder: HitBuilders.EventBuilder,
        playbackData: PlaybackData
    ) {
        // Only Started counts a play. Progress and Other add no event metric but still get the
        // common metrics below.
        when (event) {
            is Live.Started -> {
                // Count the started live stream.
                eventBuilder.setCustomMetric(
                    GaCustomDimension.NUMBER_OF_PLAYS_METRIC.index, 1f
                )
            }
            is Live.Progress -> {
            }
            is Live.Other -> {
            }
        }

        setCommonCustomMetrics(eventBuilder, playbackData)
    }

    private fun setOnDemandCustomMetrics(
        event: OnDemand,
        eventBuilder: HitBuilders.EventBuilder,
        playbackData: PlaybackData
    ) {
        // Started sets the plays metric to 1 and Completed sets the completed metric to 1. The
        // three progress quartiles add only the common metrics.
        when (event) {
            is OnDemand.Started -> {
                // Count the started on demand stream.
                eventBuilder.setCustomMetric(
                    GaCustomDimension.NUMBER_OF_PLAYS_METRIC.index, 1f
                )
            }
            is OnDemand.Completed -> {
                eventBuilder.setCustomMetric(
                    GaCustomDimension.NUMBER_OF_PLAYS_COMPLETED_METRIC.index, 1f
                )
            }
            is OnDemand.Progress25 -> {
            }
            is OnDemand.Progress50 -> {
            }
            is OnDemand.Progress75 -> {
            }
        }

        setCommonCustomMetrics(eventBuilder, playbackData)
    }

    /**
     * Called for every Live and OnDemand subtype, so each hit carries the current total and
     * quarter playback time values from playbackData.
     */
    private fun setCommonCustomMetrics(
        eventBuilder: HitBuilders.EventBuilder,
        playbackData: PlaybackData
    ) {
        // Report the total time played of this stream.
        eventBuilder.setCustomMetric(
            GaCustomDimension.TOTAL_PLAYBACK_TIME_METRIC.index, playbackData.totalPlaybackTime
        )
        eventBuilder.setCustomMetric(
            GaCustomDimension.QUARTER_PLAYBACK_TIME_METRIC.index,
            playbackData.quarterPlaybackTime
        )
    }
}
