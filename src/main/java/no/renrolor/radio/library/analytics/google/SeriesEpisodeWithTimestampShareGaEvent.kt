/*
 * Reports sharing an episode at an index point; it reuses the series share action but files it
 * under EPISODE, labelled episodeId:indexPointId.
 */
package no.renrolor.radio.library.analytics.google

internal data class SeriesEpisodeWithTimestampShareGaEvent(private val episodeId: String, private val indexPointId: String):
        GoogleAnalyticsEvent(
                GaCategory.EPISODE.category,
                GaAction.SERIES_SHARE_EPISODE.action,
                java.lang.String.format("%s:%s", episodeId, indexPointId)
        )
