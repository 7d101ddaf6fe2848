/*
 * Full-screen radio guide event labelled with channelId, which is private yet still counts in
 * equals and toString.
 */
package no.renrolor.radio.library.analytics.google

data class FullscreenPlayerRadioGuideButtonEvent(private val channelId: String) :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_RADIO_GUIDE_CLICK.action,
        label = channelId
    )
