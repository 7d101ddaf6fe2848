/*
 * Models accumulated-playback events as two variants whose labels come from
 * MediaPlaybackAccumulatedEvent. Each variant needs a custom-dimensions map, which can be replaced
 * later.
 */
package no.renrolor.android_analytics.model

sealed class MediaPlaybackAccumulated private constructor(
    open val label: String,
    open var customDimensions: Map<Int, String>
) : AnalyticsEvent() {
    /**
     * Its label is "120-seconds", taken from the STARTED entry.
     */
    data class Progress120Seconds(override var customDimensions: Map<Int, String>) : MediaPlaybackAccumulated(
        MediaPlaybackAccumulatedEvent.STARTED.label, customDimensions
    )

    data class Completed(override var customDimensions: Map<Int, String>) : MediaPlaybackAccumulated(
        MediaPlaybackAccumulatedEvent.COMPLETED.label, customDimensions
    )
}
