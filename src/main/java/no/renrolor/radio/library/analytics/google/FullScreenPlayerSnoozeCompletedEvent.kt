/*
 * Analytics event for a completed full-screen snooze, labelled with the current id.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerSnoozeCompletedEvent(val currentId: String) :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_SNOOZE_COMPLETE.action,
        label = currentId
    )
