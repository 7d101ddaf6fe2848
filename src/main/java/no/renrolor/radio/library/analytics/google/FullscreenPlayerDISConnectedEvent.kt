/*
 * Singleton full-screen device-disconnected event with no parameters, so every report reuses one
 * instance.
 */
package no.renrolor.radio.library.analytics.google

object FullscreenPlayerDISConnectedEvent :
    GoogleAnalyticsEvent(
        category = GaCategory.FULLSCREENPLAYER.category,
        action = GaAction.FULLSCREEN_DEVICE_DISCONNECTED.action,
        label = ""
    )
