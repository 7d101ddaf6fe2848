/*
 * Reports a tap on a channel in the full-screen player's channel list, with the tapped channelId
 * as the label.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerChannelListClickedEvent(val channelId: String) :
        GoogleAnalyticsEvent(
                category = GaCategory.FULLSCREENPLAYER.category,
                action = GaAction.FULLSCREEN_LIST_CLICK.action,
                label = channelId)
