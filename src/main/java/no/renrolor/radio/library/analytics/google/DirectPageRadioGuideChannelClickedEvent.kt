/*
 * Reports a tap on a live channel in the direct-page radio guide, labelled with the channel id and
 * then the index, so "c1" at index 3 gives "c1:3".
 */
package no.renrolor.radio.library.analytics.google

data class DirectPageRadioGuideChannelClickedEvent(
    private val index: Int,
    private val channelId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.DIRECTPAGE.category,
    action = GaAction.LIVE_PAGE_RADIO_GUIDE_LIVE_CHANNEL.action,
    label = "$channelId:$index"
)
