/*
 * Builds the series-category favorite-add event, with the bare seriesId as its label and no
 * separator.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesFavoriteAddGaEvent(private val seriesId: String) : GoogleAnalyticsEvent(
    category = GaCategory.SERIES.category,
    action = GaAction.SERIES_FAVORITE_ADD.action,
    label = seriesId
)
