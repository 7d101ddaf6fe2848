/*
 * Full-screen volume event whose label is the Int volume in decimal, so 40 becomes "40".
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerVolumeSliderEvent(val volume: Int) :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_MUTE_UNMUTE_BUTTON.action,
        label = volume.toString()
    )
