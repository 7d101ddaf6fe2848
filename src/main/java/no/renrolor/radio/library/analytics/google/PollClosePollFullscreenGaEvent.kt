/*
 * Poll fullscreen close event; the series id alone becomes the label, unchanged.
 */
package no.renrolor.radio.library.analytics.google

data class PollClosePollFullscreenGaEvent(val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.POLL.category,
    action = GaAction.POLL_CLOSE_POLL_FULLSCREEN.action,
    label = seriesId
)
