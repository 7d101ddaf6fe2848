/*
 * Poll live channel click event, labelled with just the series id.
 */
package no.renrolor.radio.library.analytics.google

data class PollClickLivechannelGaEvent(val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.POLL.category,
    action = GaAction.POLL_CLICK_LIVECHANNEL.action,
    label = seriesId
)
