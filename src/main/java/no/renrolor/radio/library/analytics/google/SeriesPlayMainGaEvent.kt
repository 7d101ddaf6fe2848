/*
 * Series event for the main play click, passing programId:seriesId as one string.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesPlayMainGaEvent(private val programId: String, private val seriesId: String) :
    GoogleAnalyticsEvent(GaCategory.SERIES.category, GaAction.SERIES_PLAY_CLICK_MAIN.action, "$programId:$seriesId")
