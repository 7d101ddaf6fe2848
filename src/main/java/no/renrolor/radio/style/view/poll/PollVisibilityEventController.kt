package no.renrolor.radio.style.view.poll

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether the poll is shown in the player; the poll toggle button flips it. */
class PollVisibilityEventController {
    private val visibility = MutableStateFlow(false)

    val visibilityEvent: StateFlow<Boolean> = visibility.asStateFlow()

    suspend fun sendToggleCommand() {
        visibility.emit(!visibility.value)
    }
}
