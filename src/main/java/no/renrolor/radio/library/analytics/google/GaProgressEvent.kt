/*
 * Builds a media-playback event labelled with the title and always flagged as a personal event.
 */
package no.renrolor.radio.library.analytics.google

/**
 * Null dimensions are replaced by an empty map before reaching the base class.
 */
data class GaProgressEvent(
		private val gaAction: GaAction,
		private val title: String,
		private val gaCustomDimensions: Map<Int, String>?,
		private val gaCustomMetrics: Map<Int, Float> = mapOf()) : GoogleAnalyticsEvent(GaCategory.MEDIA_PLAYBACK.category, gaAction.action, title, customDimensions = gaCustomDimensions ?: mapOf(), customMetrics = gaCustomMetrics, sendPersonalEvent = true)
