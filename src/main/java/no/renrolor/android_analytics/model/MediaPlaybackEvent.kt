package no.renrolor.android_analytics.model

/**
 * Relevant playback information for which we are sending events to
 * our analytics backend for.
 *
 */
enum class MediaPlaybackEvent(val action: String) {

    /**
     * Live events take their action strings from STARTED and PROGRESS; changing a string changes
     * what those events carry.
     */
    STARTED("media-playback-started"),
    PROGRESS("media-playback-progress"),
    ONE_QUARTER("media-playback-25"),
    HALF("media-playback-50"),
    THREE_QUARTERS("media-playback-75"),
    COMPLETED("media-playback-completed"),
    ACCUMULATED("media-playback-accumulated");
}
