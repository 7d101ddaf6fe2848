package no.renrolor.radio.feature.playercontroller.countdown

/**
 * Used locally inside ui to track if the user has dismissed the queue view
 */
internal data class DismissedState(
    val mediaId: String,
    val dismissed: Boolean
)
