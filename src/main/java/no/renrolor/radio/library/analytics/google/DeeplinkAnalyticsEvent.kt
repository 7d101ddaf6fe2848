/*
 * Holds only a deeplink URL, and unlike the other events here it does not extend
 * GoogleAnalyticsEvent.
 */
package no.renrolor.radio.library.analytics.google

data class DeeplinkAnalyticsEvent(val deeplinkUrl: String)
