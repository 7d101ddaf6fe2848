/*
 * Sends NrkAnalyticsEvent values to a Snowplow TrackerController as Structured events with their
 * contexts attached as entities. Screen views are sent as ScreenView, with an optional screen-path
 * entity.
 */
package no.renrolor.radio.library.analytics.snowplow

import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.Structured
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID

/**
 * This Iglu schema is used for the entity added to a screen view when pathString is given.
 */
private const val SCREEN_PATH_SCHEMA = "iglu:no.nrk/screen-path/jsonschema/1-0-0"

class SnowplowAnalyticsTracker(private val tracker: TrackerController) : NrkAnalyticsTracker {

    override fun send(event: NrkAnalyticsEvent) {
        val structured = Structured(event.category, event.action).label(event.label)
        // Each (schema, data) pair in contexts becomes one SelfDescribingJson entity. An empty
        // contexts list sends the event with no entities.
        event.contexts.forEach { (schema, data) -> structured.entities.add(SelfDescribingJson(schema, data)) }
        tracker.track(structured)
    }

    override fun sendScreenView(screen: AnalyticsScreen, screenUUID: UUID?, pathString: String?) {
        val screenView = ScreenView(screen.screenName, screenUUID)
        // When pathString is null, no entity is added. A page id p is sent as the map path to p
        // under SCREEN_PATH_SCHEMA.
        pathString?.let { screenView.entities.add(SelfDescribingJson(SCREEN_PATH_SCHEMA, mapOf("path" to it))) }
        tracker.track(screenView)
    }
}
