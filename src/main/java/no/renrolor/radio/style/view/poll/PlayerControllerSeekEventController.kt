package no.renrolor.radio.style.view.poll

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Passes the positions the user seeks to in the player controller on to listeners (the poll view). */
class PlayerControllerSeekEventController {
    private val seekEvents = MutableSharedFlow<Long>(extraBufferCapacity = 1)

    /** The positions (ms) sought to. */
    val seekEvent: SharedFlow<Long> = seekEvents.asSharedFlow()

    suspend fun sendPlayerControllerSeekEvent(position: Long) {
        seekEvents.emit(position)
    }
}
