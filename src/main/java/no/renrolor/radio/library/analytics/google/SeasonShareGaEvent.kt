/*
 * Records sharing a season under the series category, labelled with the season id.
 */
package no.renrolor.radio.library.analytics.google

data class SeasonShareGaEvent(
    private val seasonId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SERIES.category,
    action = GaAction.SERIES_SHARE_SEASON.action,
    label = seasonId,
)
