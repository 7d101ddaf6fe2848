/*
 * Reports sharing an episode under the SERIES category, with the bare episodeId as the label and
 * no separator.
 */
package no.renrolor.radio.library.analytics.google

internal data class SeriesEpisodeShareGaEvent(private val episodeId: String):
            GoogleAnalyticsEvent(
                    GaCategory.SERIES.category,
                    GaAction.SERIES_SHARE_EPISODE.action,
                    episodeId
            )
