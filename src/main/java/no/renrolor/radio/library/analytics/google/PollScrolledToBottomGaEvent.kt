/*
 * Poll scrolled-to-bottom event; the label is a colon, the series id, a colon, then the
 * alternative count, for example ":s1:4".
 */
package no.renrolor.radio.library.analytics.google

data class PollScrolledToBottomGaEvent(val seriesId: String, val alternatives: Int) : GoogleAnalyticsEvent(
    category = GaCategory.POLL.category,
    action = GaAction.POLL_SCROLLED_TO_BOTTOM.action,
    label = ":" + seriesId + ":" + alternatives
)
