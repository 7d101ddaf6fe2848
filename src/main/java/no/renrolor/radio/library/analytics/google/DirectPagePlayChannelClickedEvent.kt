/*
 * Reports a tap on a direct-page channel's play control, with a label that joins channel id,
 * position and playingOrPausing with colons, in that order.
 */
package no.renrolor.radio.library.analytics.google

data class DirectPagePlayChannelClickedEvent(
    private val channelId: String,
    private val position: String,
    private val playingOrPausing: String
) : GoogleAnalyticsEvent(
    category = GaCategory.DIRECTPAGE.category,
    action = GaAction.LIVE_PLAY_CLICKED.action,
    label = "$channelId:$position:$playingOrPausing"
)
