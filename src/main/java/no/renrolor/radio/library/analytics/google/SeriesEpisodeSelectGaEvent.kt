/*
 * Reports selecting an episode in a series; the label is programId:seriesId even though the
 * constructor takes seriesId first.
 */
package no.renrolor.radio.library.analytics.google

internal data class SeriesEpisodeSelectGaEvent(private val seriesId: String, private val programId: String):
        GoogleAnalyticsEvent(
                GaCategory.SERIES.category,
                GaAction.SERIES_PROGRAM_SELECT.action,
                java.lang.String.format("%s:%s", programId, seriesId)
        )
