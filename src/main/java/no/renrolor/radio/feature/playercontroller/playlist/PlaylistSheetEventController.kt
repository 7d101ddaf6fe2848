package no.renrolor.radio.feature.playercontroller.playlist

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the playlist sheet of the full-screen player is shown; the playlist buttons toggle it. */
class PlaylistSheetEventController {
    private val visibility = MutableStateFlow(false)

    val visibilityEvent: StateFlow<Boolean> = visibility

    fun sendToggleCommand() {
        visibility.value = !visibility.value
    }
}
