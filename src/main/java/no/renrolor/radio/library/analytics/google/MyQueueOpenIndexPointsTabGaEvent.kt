/*
 * Reports opening the index points tab; a null programId is left out, so only seriesTitle is sent,
 * not "programId:seriesTitle".
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueOpenIndexPointsTabGaEvent(
    val programId: String?,
    val seriesTitle: String
) : GoogleAnalyticsEvent(
    GaCategory.MY_QUEUE.category,
    GaAction.MY_QUEUE_OPEN_INDEX_POINTS_TAB.action,
    if (programId != null) "$programId:$seriesTitle" else "$seriesTitle"
)
