/*
 * Models live-playback analytics events as a closed set of variants. Each variant passes its
 * action string from MediaPlaybackEvent to the private base constructor, so only the nested cases
 * can be built.
 */
package no.renrolor.android_analytics.model

/**
 * customDimensions is a mutable var and null by default, so dimensions can be set after
 * construction.
 */
sealed class Live private constructor(
    open val info: PlaybackData,
    open val action: String,
    open var customDimensions: Map<Int, String>? = null,
) : AnalyticsEvent() {
    /**
     * Carries the playback info plus the id of the program whose live playback started.
     */
    data class Started(
        override val info: PlaybackData,
        val programId: String,
        override var customDimensions: Map<Int, String>? = null,
    ) : Live(info, MediaPlaybackEvent.STARTED.action, customDimensions)

    data class Progress(
        override val info: PlaybackData,
        val programId: String,
        override var customDimensions: Map<Int, String>? = null,
    ) : Live(info, MediaPlaybackEvent.PROGRESS.action, customDimensions)

    /**
     * Has no programId and reports the progress action, like Progress.
     */
    data class Other(
        override val info: PlaybackData,
        override var customDimensions: Map<Int, String>? = null,
    ) : Live(info, MediaPlaybackEvent.PROGRESS.action, customDimensions)
}
