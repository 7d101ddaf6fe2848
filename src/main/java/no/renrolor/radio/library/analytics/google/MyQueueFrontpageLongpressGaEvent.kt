/*
 * Records a front page long press as a My Queue event whose string is "programId:seriesTitle".
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueFrontpageLongpressGaEvent(
    val programId: String,
    val seriesTitle: String
) : GoogleAnalyticsEvent(
    GaCategory.MY_QUEUE.category,
    GaAction.MY_QUEUE_FRONTPAGE_LONGPRESS.action,
    "$programId:$seriesTitle"
)
