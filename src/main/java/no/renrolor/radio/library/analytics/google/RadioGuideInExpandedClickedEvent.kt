/*
 * Radio-guide event for a click in an expanded entry; its label joins four fields with colons.
 */
package no.renrolor.radio.library.analytics.google

/**
 * Null series or episode ids become empty segments, e.g. "c1::e2:play".
 */
data class RadioGuideInExpandedClickedEvent(
    private val channelId: String,
    private val seriesId: String?,
    private val episodeId: String?,
    private val clickedButton: String
) : GoogleAnalyticsEvent(
    category = GaCategory.RADIOGUIDE.category,
    action = GaAction.GUIDE_CLICK_EXPANDED.action,
    label = "$channelId:${seriesId ?: ""}:${episodeId ?: ""}:$clickedButton"
)
