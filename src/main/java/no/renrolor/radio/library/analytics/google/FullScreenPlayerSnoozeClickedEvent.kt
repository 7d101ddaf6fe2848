/*
 * Full-screen snooze event whose label joins both values with a colon, so snoozeValue "15" and
 * currentId "p1" give "15:p1".
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerSnoozeClickedEvent(val snoozeValue: String, val currentId: String) :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_SNOOZE.action,
        label = "$snoozeValue:$currentId"
    )
