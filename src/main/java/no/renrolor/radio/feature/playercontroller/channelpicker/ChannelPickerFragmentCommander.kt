package no.renrolor.radio.feature.playercontroller.channelpicker

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Opens the channel picker: the full-screen player shows it when told to. */
class ChannelPickerFragmentCommander {
    private val commands = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val openCommands: Flow<Unit> = commands

    fun open() {
        commands.tryEmit(Unit)
    }
}
