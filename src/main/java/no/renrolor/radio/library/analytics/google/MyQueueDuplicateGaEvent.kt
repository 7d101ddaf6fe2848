/*
 * Reports the queue duplicate action, labelled programId:seriesTitle, for example p1:Show.
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueDuplicateGaEvent(
    val programId: String,
    val seriesTitle: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.MY_QUEUE.category,
    action = GaAction.MY_QUEUE_DUPLICATE.action,
    label = "$programId:$seriesTitle",
)
