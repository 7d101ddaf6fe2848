/*
 * Sealed root shared by analytics event types such as Chromecast.
 */
package no.renrolor.android_analytics.model

sealed class AnalyticsEvent
