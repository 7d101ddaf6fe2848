/*
 * Builds a full-screen player close event with the text "currentId:method", e.g. "p1:PULLDOWN".
 */
package no.renrolor.radio.library.analytics.google

/**
 * Uses the enum constant's name, so renaming a constant changes the sent text.
 */
data class FullScreenPlayerClosedEvent(val currentId: String, val method: FullScreenPlayerClosedMethod) :
    GoogleAnalyticsEvent(GaCategory.FULLSCREENPLAYER.category, GaAction.FULLSCREEN_CLOSE.action, "$currentId:${method.name}")
