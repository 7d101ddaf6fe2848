/*
 * Records a series add-to-queue click where String.format joins the ids with a colon: "p1" and
 * "s2" give "p1:s2".
 */
package no.renrolor.radio.library.analytics.google

data class SeriesClickAddToQueueEvent(
    private val programId: String,
    private val seriesId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SERIES.category,
    action = GaAction.SERIES_CLICK_ADD_TO_QUEUE.action,
    label = String.format("%s:%s", programId, seriesId),
)
