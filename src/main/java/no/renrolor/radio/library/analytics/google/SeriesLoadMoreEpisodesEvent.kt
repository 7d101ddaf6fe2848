/*
 * Builds the series-category load-more-episodes event, with the bare seriesId as its label and no
 * separator.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesLoadMoreEpisodesEvent(private val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.SERIES.category,
    action = GaAction.SERIES_LOAD_MORE_EPISODES.action,
    label = seriesId
)
