package no.renrolor.android_analytics.model

/**
 * An event for how much and far a user got in total on the stream.
 */
enum class MediaPlaybackAccumulatedEvent(
    val label: String
){
    /*A user have started to stream media for 120 seconds*/
    STARTED("120-seconds"),
    /**
     * Subclasses report these label strings, so renaming one changes the reported label.
     */
    COMPLETED("completed-stream")
}
