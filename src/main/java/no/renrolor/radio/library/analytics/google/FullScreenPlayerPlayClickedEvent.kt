/*
 * Reports a full-screen play click, with currentId passed unchanged as the text.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerPlayClickedEvent(val currentId: String) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_PLAY.action, currentId)
