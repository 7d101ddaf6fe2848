package no.renrolor.radio.library.playerinterface

import kotlinx.coroutines.flow.Flow
import no.renrolor.radio.library.playerinterface.models.PollEvent

/** Whether the playing channel has an active poll. */
interface PollEvents {
    val pollEvent: Flow<PollEvent>
}
