/*
 * Reports accumulated playback time, with a label that carries the given number of seconds.
 */
package no.renrolor.radio.library.analytics.google

/**
 * For key 30 the label is "30-seconds", and null dimensions become an empty map.
 */
data class HappyPingMediaAccumulatedEvent(private val key: Int, private val gaCustomDimensions: Map<Int, String>?) : GoogleAnalyticsEvent(
		category = GaCategory.MEDIA_PLAYBACK.category,
		action = GaAction.MEDIA_PLAYBACK_ACCUMULATED.action,
		label = "%d-seconds".format(key),
		sendPersonalEvent = true,
		customDimensions = gaCustomDimensions ?: mapOf())
