/*
 * Records opening the full-screen player from the mini player, labelled with the current id.
 */
package no.renrolor.radio.library.analytics.google

data class MiniPlayerOpenFullScreenEvent(val currentId: String) : GoogleAnalyticsEvent(GaCategory.MINIPLAYER.category, GaAction.MINIPLAYER_OPEN_FULLSCREEN.action, currentId)
