/*
 * Reports a click on the currently playing queue entry, labelled programId:seriesTitle, for
 * example p1:Show.
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueClickCurrentlyPlayingGaEvent(
    val programId: String,
    val seriesTitle: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.MY_QUEUE.category,
    action = GaAction.MY_QUEUE_CLICK_CURRENT_PLAYING.action,
    label = "$programId:$seriesTitle",
)
