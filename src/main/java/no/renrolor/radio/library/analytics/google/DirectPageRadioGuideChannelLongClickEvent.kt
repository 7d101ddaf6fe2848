/*
 * This is the long-press counterpart of the radio guide channel click, and its label format is the
 * same, so only the action tells the two apart.
 */
package no.renrolor.radio.library.analytics.google

data class DirectPageRadioGuideChannelLongClickEvent(
    private val index: Int,
    private val channelId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.DIRECTPAGE.category,
    action = GaAction.LIVE_PAGE_RADIO_GUIDE_LIVE_CHANNEL_LONG_CLICK.action,
    label = "$channelId:$index"
)
