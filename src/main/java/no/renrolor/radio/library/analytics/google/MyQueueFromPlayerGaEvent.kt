/*
 * Builds the My Queue event for queueing from the fullscreen player; the third argument is
 * "programId:seriesTitle:first" or "programId:seriesTitle:last".
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueFromPlayerGaEvent(
    val programId: String,
    val seriesTitle: String,
    val position: Position) : GoogleAnalyticsEvent(
    GaCategory.MY_QUEUE.category,
    GaAction.MY_QUEUE_FROM_FULLSCREEN_PLAYER.action,
    "$programId:$seriesTitle:${position.value}"
) {
    enum class Position (val value : String) {
        First("first"),
        Last("last")
    }
}
