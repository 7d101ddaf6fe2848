/*
 * Supplies timestamps from the system wall clock in epoch milliseconds.
 */
package no.renrolor.android_analytics.time

internal class TimestampProviderImpl : TimestampProvider {
	override fun getTimestamp(): Long = System.currentTimeMillis()
}
