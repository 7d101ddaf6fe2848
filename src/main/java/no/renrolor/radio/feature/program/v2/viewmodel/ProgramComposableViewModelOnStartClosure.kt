/*
 * Joins a play-state event and a position event into one pair, so a caller combining two sources
 * receives both values as a single item.
 */
package no.renrolor.radio.feature.program.v2.viewmodel

import no.renrolor.radio.library.playerinterface.models.PlayStateEvent
import no.renrolor.radio.library.playerinterface.models.PositionEvent

/**
 * Pairs the latest play state with the latest position.
 */
internal class ProgramComposableViewModelOnStartClosure :
    suspend (PlayStateEvent, PositionEvent) -> Pair<PlayStateEvent, PositionEvent> {

    /**
     * Play state comes first in the pair and position second.
     */
    override suspend fun invoke(
        playState: PlayStateEvent,
        position: PositionEvent,
    ): Pair<PlayStateEvent, PositionEvent> = playState to position
}
