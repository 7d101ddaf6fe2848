/*
 * Reports a direct-page poll click, with a label that puts channelId before index (the reverse of
 * the constructor order), so index 3 on "c1" gives "c1:3".
 */
package no.renrolor.radio.library.analytics.google

data class DirectPagePollClickedEvent(
    private val index: Int,
    private val channelId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.DIRECTPAGE.category,
    action = GaAction.LIVE_PAGE_POLL_CLICKED.action,
    label = "$channelId:$index"
)
