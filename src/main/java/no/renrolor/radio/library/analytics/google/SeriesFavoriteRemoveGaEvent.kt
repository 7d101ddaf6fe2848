/*
 * Builds the series-category favorite-removed event, with the bare seriesId as its label and no
 * separator.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesFavoriteRemoveGaEvent(private val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.SERIES.category,
    action = GaAction.SERIES_FAVORITE_REMOVED.action,
    label = seriesId
)
