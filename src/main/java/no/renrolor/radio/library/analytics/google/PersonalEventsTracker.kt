/*
 * Contract for recording a personal event given as string key-value pairs.
 */
package no.renrolor.radio.library.analytics.google

interface PersonalEventsTracker {
    fun trackPersonalEvent(event: Map<String, String>)
}
