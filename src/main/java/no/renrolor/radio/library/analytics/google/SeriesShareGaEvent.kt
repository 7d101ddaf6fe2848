/*
 * Series share event passing seriesId alone, with no prefix or extra value.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesShareGaEvent(private val seriesId: String) :
    GoogleAnalyticsEvent(GaCategory.SERIES.category, GaAction.SERIES_SHARE.action, seriesId)
