/*
 * Reports a mute toggle: the text is "mute" when mute is true, otherwise "unmute".
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerMuteEvent(val mute: Boolean) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_MUTE_UNMUTE_BUTTON.action, if (mute) "mute" else "unmute")
