/*
 * Action strings for deep link events; only an unknown-source value exists.
 */
package no.renrolor.android_analytics.model

enum class DeeplinkAction(val action: String) {
    SOURCE_UNKNOWN("unknown")
}
