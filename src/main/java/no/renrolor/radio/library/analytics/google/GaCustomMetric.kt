package no.renrolor.radio.library.analytics.google

/**
 * Each index is a metric slot number; renumbering files values under a different metric.
 */
enum class GaCustomMetric constructor(val index: Int) {
    HAS_STARTED_PLAYBACK(index = 21),
    PLAYBACK_SECONDS_SINCE_LAST_LOG(index = 22),
    PLAYBACK_SECONDS_TOTAL(index = 23),
    HAS_COMPLETED_PLAYBACK(index = 24),
    //number of seconds until the current listened playpoint is the same as the most recent playpoint in the stream
    PLAYBACK_SECONDS_UNTIL_LIVE(index = 25)
}
