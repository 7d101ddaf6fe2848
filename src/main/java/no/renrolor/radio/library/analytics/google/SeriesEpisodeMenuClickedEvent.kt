/*
 * Reports opening an episode's menu on a series page, labelled programId:seriesId under the SERIES
 * category.
 */
package no.renrolor.radio.library.analytics.google

internal data class SeriesEpisodeMenuClickedEvent(private val programId: String, private val seriesId: String):
    GoogleAnalyticsEvent(
            GaCategory.SERIES.category,
            GaAction.SERIES_MENU_CLICKED.action,
            java.lang.String.format("%s:%s", programId, seriesId)
    )
