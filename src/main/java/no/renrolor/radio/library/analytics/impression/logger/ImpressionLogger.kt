/*
 * Turns plugs into analytics events. An impression batch becomes one event carrying every plug in
 * the list, and a click sends one plug. Each plug becomes a context that pairs the plug schema
 * with a map of its fields.
 */
package no.renrolor.radio.library.analytics.impression.logger

import no.renrolor.radio.library.analytics.impression.model.ImpressionablePlug
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsEvent
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker

private const val CONTENT = "content"
private const val PLUG_SCHEMA = "iglu:no.nrk/plug/jsonschema/1-0-0"

/** Reports plugs that were seen (impressions) and plugs that were clicked to NRK's analytics. */
class ImpressionLogger(private val nrkAnalyticsTracker: NrkAnalyticsTracker) {

    fun logImpressions(plugs: List<ImpressionablePlug>) {
        // An empty batch sends nothing.
        if (plugs.isNotEmpty()) nrkAnalyticsTracker.send(PlugEvent("impression", plugs))
    }

    fun logClick(plug: ImpressionablePlug) {
        nrkAnalyticsTracker.send(PlugEvent("click", listOf(plug)))
    }

    /**
     * The category is always CONTENT and the action is the verb passed in; no label is set.
     */
    private class PlugEvent(action: String, plugs: List<ImpressionablePlug>) :
        NrkAnalyticsEvent(CONTENT, action, contexts = plugs.map { PLUG_SCHEMA to it.toData() })

    private companion object {
        // Null fields stay in the map as null values rather than being dropped.
        fun ImpressionablePlug.toData(): Map<String, Any?> = mapOf(
            "contentId" to content.id,
            "contentKind" to content.kind,
            "contentSource" to content.source,
            "imageId" to imageId,
            "recommendationId" to recommendationId,
            "sectionId" to section.id,
            "sectionIndex" to section.index,
            "sectionName" to section.name,
            "plugIndex" to plugIndex,
            "styling" to styling,
            "title" to title,
        )
    }
}
