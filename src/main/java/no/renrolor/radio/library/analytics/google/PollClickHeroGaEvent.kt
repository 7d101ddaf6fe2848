/*
 * Poll hero click event; the label is the series id alone, unchanged.
 */
package no.renrolor.radio.library.analytics.google

data class PollClickHeroGaEvent(val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.POLL.category,
    action = GaAction.POLL_CLICK_HERO.action,
    label = seriesId
)
