/*
 * Reports that the full-screen playlist was opened, with currentId as the event text.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerPlayListOpenedEvent(val currentId: String) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_OPEN_PLAYLIST.action, currentId)
