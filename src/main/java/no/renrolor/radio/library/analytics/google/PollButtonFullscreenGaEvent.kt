/*
 * Poll fullscreen-button event labelled "seriesId:state", for example "s1:opened".
 */
package no.renrolor.radio.library.analytics.google

data class PollButtonFullscreenGaEvent(
    val seriesId: String,
    val state: State
) : GoogleAnalyticsEvent(
    category = GaCategory.POLL.category,
    action = GaAction.POLL_BUTTON_FULLSCREEN.action,
    label = seriesId + ":" + state.value
) {
    /**
     * Each state maps to the lowercase text that follows the colon in the label.
     */
    enum class State(val value: String) {
        Opened("opened"), Closed("closed")
    }
}
