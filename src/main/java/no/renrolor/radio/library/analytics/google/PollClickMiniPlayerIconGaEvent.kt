/*
 * Poll mini player icon click event, labelled with only the series id.
 */
package no.renrolor.radio.library.analytics.google

data class PollClickMiniPlayerIconGaEvent(val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.POLL.category,
    action = GaAction.POLL_CLICK_MINIPLAYER_ICON.action,
    label = seriesId
)
