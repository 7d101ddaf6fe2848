/*
 * Reports a click on a previously played queue entry, labelled programId:seriesTitle, for example
 * p1:Show.
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueClickPreviouslyPlayedGaEvent(
    val programId: String,
    val seriesTitle: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.MY_QUEUE.category,
    action = GaAction.MY_QUEUE_CLICK_PREVIOUSLY_PLAYED.action,
    label = "$programId:$seriesTitle",
)
