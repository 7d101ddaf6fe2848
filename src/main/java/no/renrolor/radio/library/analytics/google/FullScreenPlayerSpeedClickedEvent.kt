/*
 * Full-screen speed event; the label is the nextSpeed string exactly as the caller formats it.
 */
package no.renrolor.radio.library.analytics.google

data class FullScreenPlayerSpeedClickedEvent(val nextSpeed: String) :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_SPEED.action,
        label = nextSpeed
    )
