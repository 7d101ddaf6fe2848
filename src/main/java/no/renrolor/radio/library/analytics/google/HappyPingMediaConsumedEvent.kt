/*
 * Reports a completed stream under the same category and action as the accumulated-time event.
 */
package no.renrolor.radio.library.analytics.google

/**
 * Only the label separates this event from the accumulated one, and null dimensions become an
 * empty map.
 */
data class HappyPingMediaConsumedEvent(private val gaCustomDimensions: Map<Int, String>?) : GoogleAnalyticsEvent(
        category = GaCategory.MEDIA_PLAYBACK.category,
        action = GaAction.MEDIA_PLAYBACK_ACCUMULATED.action,
        label = GaLabel.COMPLETED_STREAM.label,
        sendPersonalEvent = true,
        customDimensions = gaCustomDimensions ?: mapOf())
