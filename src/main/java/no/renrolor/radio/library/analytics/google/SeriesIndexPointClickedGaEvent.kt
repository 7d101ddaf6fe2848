/*
 * Builds the series-category index-point click event, whose label is "%s:%s".format(programId,
 * indexPointId), so "p7" and "ip3" give "p7:ip3".
 */
package no.renrolor.radio.library.analytics.google

data class SeriesIndexPointClickedGaEvent(
    private val programId: String,
    private val indexPointId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.SERIES.category,
    action = GaAction.SERIES_INDEX_POINT_CLICKED.action,
    label = "%s:%s".format(programId, indexPointId)
)
