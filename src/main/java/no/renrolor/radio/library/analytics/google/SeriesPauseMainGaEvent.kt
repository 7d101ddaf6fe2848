/*
 * Series event for the main pause click, passing programId:seriesId as one string.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesPauseMainGaEvent(private val programId: String, private val seriesId: String) :
    GoogleAnalyticsEvent(GaCategory.SERIES.category, GaAction.SERIES_PAUSE_CLICK_MAIN.action, "$programId:$seriesId")
