/*
 * Abstracts reading the current time as a millisecond Long.
 */
package no.renrolor.android_analytics.time

interface TimestampProvider {
	fun getTimestamp(): Long
}
