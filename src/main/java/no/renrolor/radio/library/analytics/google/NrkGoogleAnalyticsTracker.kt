package no.renrolor.radio.library.analytics.google

/**
 * Segments and experiment set here apply to every later send call.
 */
interface NrkGoogleAnalyticsTracker {
    /**
     * Send [logEvent] to google analytics.
     */
    fun send(logEvent: GoogleAnalyticsEvent)

    /**
     * Set user segments to be added to all subsequent [send] events.
     */
    fun setUserSegments(segments: UserSegments)

    /**
     * Set active experiment to be added to all subsequent [send] events.
     */
    fun setExperiment(experiment: UserExperiment?)
}
