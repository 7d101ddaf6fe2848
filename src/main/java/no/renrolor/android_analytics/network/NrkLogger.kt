/*
 * Contract for three suspending loggers that take an event map; only the GA logger can show a
 * toast, and it is off by default.
 */
package no.renrolor.android_analytics.network

interface NrkLogger {
    suspend fun logECommerceEvent(event: Map<String, String>)

    suspend fun logGaEvent(event: Map<String, String>, showToast: Boolean = false)

    suspend fun logPersonalEvent(event: Map<String, String>)
}
