/*
 * Reports a play tapped in a series episode list, sending programId:seriesId as the label under
 * the SERIES category.
 */
package no.renrolor.radio.library.analytics.google

internal data class SeriesEpisodeListPlayEvent(private val programId: String, private val seriesId: String):
        GoogleAnalyticsEvent(
                GaCategory.SERIES.category,
                GaAction.SERIES_PLAY_EPISODE_LIST_CLICK.action,
                java.lang.String.format("%s:%s", programId, seriesId)
        )
