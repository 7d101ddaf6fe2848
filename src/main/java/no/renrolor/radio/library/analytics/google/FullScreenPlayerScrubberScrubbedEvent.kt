/*
 * Reports a scrubber drag in the full-screen player, with currentId as the event text.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerScrubberScrubbedEvent(val currentId: String) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_SCRUBBER_SCRUBBED.action, currentId)
