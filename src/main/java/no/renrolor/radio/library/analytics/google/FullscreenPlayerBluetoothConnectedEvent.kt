/*
 * Singleton full-screen event with no per-call data, so one shared instance is reused.
 */
package no.renrolor.radio.library.analytics.google

object FullscreenPlayerBluetoothConnectedEvent :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_CHROMECAST_CONNECTED.action,
        label = ""
    )
