/*
 * Reports a full-screen pause click, with currentId passed unchanged as the text.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerPauseClickedEvent(val currentId: String) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_PAUSE.action, currentId)
