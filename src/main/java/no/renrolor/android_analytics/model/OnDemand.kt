/*
 * Models on-demand playback milestones as a closed set of analytics events, each carrying playback
 * data and optional custom dimensions. Each subclass hands the base a fixed action from
 * MediaPlaybackEvent, so choosing the subclass chooses the action.
 */
package no.renrolor.android_analytics.model

sealed class OnDemand(
    open val info: PlaybackData,
    open val action: String,
    open var customDimensions: Map<Int, String>? = null
) : AnalyticsEvent() {

    /**
     * Overriding info and customDimensions makes them part of equals and copy, but action is not,
     * so copy keeps it.
     */
    data class Started(
        override val info: PlaybackData,
        override var customDimensions: Map<Int, String>? = null
    ) : OnDemand(info, MediaPlaybackEvent.STARTED.action, customDimensions)

    data class Completed(
        override val info: PlaybackData,
        override var customDimensions: Map<Int, String>? = null
    ) : OnDemand(info, MediaPlaybackEvent.COMPLETED.action, customDimensions)

    data class Progress25(
        override val info: PlaybackData,
        override var customDimensions: Map<Int, String>? = null
    ) : OnDemand(info, MediaPlaybackEvent.ONE_QUARTER.action, customDimensions)

    data class Progress50(
        override val info: PlaybackData,
        override var customDimensions: Map<Int, String>? = null
    ) : OnDemand(info, MediaPlaybackEvent.HALF.action, customDimensions)

    data class Progress75(
        override val info: PlaybackData,
        override var customDimensions: Map<Int, String>? = null
    ) : OnDemand(info, MediaPlaybackEvent.THREE_QUARTERS.action, customDimensions)

}
