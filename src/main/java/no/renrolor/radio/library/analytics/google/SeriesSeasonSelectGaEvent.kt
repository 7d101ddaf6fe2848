/*
 * Season choice event whose format puts seasonName first, so season Two and seriesId s1 give
 * Two:s1.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesSeasonSelectGaEvent(private val seriesId: String, private val seasonName: String) :
    GoogleAnalyticsEvent(
        GaCategory.SERIES.category, GaAction.SERIES_CHOOSE_SEASON.action,
        String.format("%s:%s", seasonName, seriesId)
    )
