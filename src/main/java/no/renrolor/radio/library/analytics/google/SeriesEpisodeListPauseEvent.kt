/*
 * Reports a pause tapped in a series episode list; the label joins programId and seriesId with a
 * colon, programId first.
 */
package no.renrolor.radio.library.analytics.google

internal data class SeriesEpisodeListPauseEvent(private val programId: String, private val seriesId: String):
        GoogleAnalyticsEvent(
                GaCategory.SERIES.category,
                GaAction.SERIES_PAUSE_EPISODE_LIST_CLICK.action,
                java.lang.String.format("%s:%s", programId, seriesId)
        )
