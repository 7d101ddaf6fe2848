/*
 * Maps each Chromecast event kind to the action string it reports.
 */
package no.renrolor.android_analytics.model

enum class ChromecastAction(val action: String) {
    STARTED("media-load")
}
