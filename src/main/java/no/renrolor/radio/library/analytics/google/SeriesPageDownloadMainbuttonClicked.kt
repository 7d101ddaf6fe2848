/*
 * Series event for the main download click, passing programId and seriesId colon-joined.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesPageDownloadMainbuttonClicked(
    private val programId: String,
    private val seriesId: String
) :
    GoogleAnalyticsEvent(GaCategory.SERIES.category, GaAction.SERIES_DOWNLOAD_MAIN_CLICK.action, "$programId:$seriesId")
