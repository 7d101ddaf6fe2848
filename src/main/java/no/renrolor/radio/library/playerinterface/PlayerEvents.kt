package no.renrolor.radio.library.playerinterface

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import no.renrolor.radio.library.playerinterface.models.MetaDataEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.playerinterface.models.PositionEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerEvent
import no.renrolor.radio.library.playerinterface.models.SpeedEvent
import no.renrolor.radio.library.playerinterface.models.UpNextEvent

/**
 * What the player is doing, as observed by the app: metadata of the current media, play state,
 * position, speed, sleep timer and the next item to play.
 */
interface PlayerEvents {
    val metaDataEvent: StateFlow<MetaDataEvent>
    val playStateEvent: StateFlow<PlayStateEvent>
    val positionEvent: StateFlow<PositionEvent>
    val speedEvent: StateFlow<SpeedEvent>
    val sleepTimerEvent: Flow<SleepTimerEvent>
    val upNextEvent: Flow<UpNextEvent>

    /** Id of the media loaded in the player, or null when nothing is loaded. */
    val currentMediaId: String?

    /** How far [mediaId] has been played, 0-100; 0 when it is not the current media. */
    fun getCurrentPercentagePlaying(mediaId: String): Int
}
