package no.renrolor.radio.library.analytics.snowplow

import java.util.UUID

/** Reports events and screen views to NRK's analytics (Snowplow). */
interface NrkAnalyticsTracker {
    fun send(event: NrkAnalyticsEvent)

    /** [screenUUID] identifies this showing of the screen; [pathString] is what it shows, such as a page id. */
    fun sendScreenView(screen: AnalyticsScreen, screenUUID: UUID? = null, pathString: String? = null)
}
