/*
 * Reports a download tap on a series as a SERIES-category event whose label is programId:seriesId,
 * for example "p1:s9".
 */
package no.renrolor.radio.library.analytics.google

internal data class SeriesClickDownloadEvent(private val programId: String, private val seriesId: String):
        GoogleAnalyticsEvent(
                GaCategory.SERIES.category,
                GaAction.SERIES_CLICK_DOWNLOAD.action,
                java.lang.String.format("%s:%s", programId, seriesId)
        )
