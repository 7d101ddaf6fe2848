/*
 * Records a series category button click, labelled with the series id alone.
 */
package no.renrolor.radio.library.analytics.google

data class SeriesCategoryButtonClickEvent(
    private val seriesId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SERIES.category,
    action = GaAction.SERIES_CATEGORY_BUTTON_CLICK.action,
    label = seriesId,
)
