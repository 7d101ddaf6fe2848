/*
 * Reports that the full-screen playlist was closed, with currentId as the event text.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerPlayListClosedEvent(val currentId: String) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_CLOSE_PLAYLIST.action, currentId)
