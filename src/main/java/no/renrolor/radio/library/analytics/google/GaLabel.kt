/*
 * Holds fixed label text for analytics events, one string per constant, read through the label
 * property.
 */
package no.renrolor.radio.library.analytics.google

enum class GaLabel constructor(val label: String) {
    /**
     * Carries a %d placeholder, so a count must be filled in first; formatting with 30 gives
     * 30-seconds.
     */
    SECONDS(label = "%d-seconds"),
    COMPLETED_STREAM(label = "completed-stream"),
    E_COMMERCE_IMPRESSION(label = "view"),
    E_COMMERCE_CLICK(label = "click"),
    E_COMMERCE_DETAIL(label = "detail"),
    E_COMMERCE_STARTED(label = "started"),
    E_COMMERCE_COMPLETED(label = "completed"),
    E_COMMERCE_QUEUED(label = "added-to-queue"),
    E_COMMERCE_DOWNLOADED(label = "downloaded"),
    FULLSCREEN_MUTE(label = "Mute"),
    FULLSCREEN_UNMUTE(label = "Unmute"),
}
