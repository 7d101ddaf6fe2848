/*
 * Holds the fields of one analytics event, and only label, value and campaign link may be null.
 */
package no.renrolor.radio.library.analytics.google

/**
 * Because the class is sealed, every subclass must live in this package and module.
 */
sealed class GoogleAnalyticsEvent(
        val category: String,
        val action: String,
        val label: String?,
        val value: Long? = null,
        val sendPersonalEvent: Boolean = false,
        val customDimensions: Map<Int, String> = mapOf(),
        val customMetrics: Map<Int, Float> = mapOf(),
        val campaignLink: String? = null)
