/*
 * Reports the FULLSCREEN_DIREKTE_BUTTON action under the full-screen player category, with
 * currentId as text.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerDirectEvent(val currentId: String) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_DIREKTE_BUTTON.action, currentId)
