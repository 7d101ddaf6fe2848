/*
 * Declares a single send operation that takes a DeeplinkAnalyticsEvent.
 */
package no.renrolor.radio.library.analytics.google

interface NrkGoogleDeeplinkTracker {
    fun send(deeplink: DeeplinkAnalyticsEvent)
}
