/*
 * Reports a queue reorder, labelled with program id, series title and direction joined by colons.
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueChangeOrderGaEvent(
    val programId: String,
    val seriesTitle: String,
    val direction: Direction,
) : GoogleAnalyticsEvent(
    category = GaCategory.MY_QUEUE.category,
    action = GaAction.MY_QUEUE_CHANGE_ORDER.action,
    label = "$programId:$seriesTitle:${direction.value}",
) {
    /**
     * The value is the last part of the label, as in p1:Show:up.
     */
    enum class Direction(val value: String) {
        Up("up"),
        Down("down")
    }
}
