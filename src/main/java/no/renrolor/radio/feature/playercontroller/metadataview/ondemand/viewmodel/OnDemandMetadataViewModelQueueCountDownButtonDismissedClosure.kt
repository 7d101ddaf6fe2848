/*
 * Serves as an accumulator step over metadata events: a content event whose media id differs from
 * the current state's yields a new DismissedState for that id with false as its second argument,
 * while same-id content events and every other event kind return the current state.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import no.renrolor.radio.feature.playercontroller.countdown.DismissedState
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataEvent

internal class OnDemandMetadataViewModelQueueCountDownButtonDismissedClosure() : suspend (DismissedState, MetaDataEvent) -> DismissedState {
    override suspend fun invoke(dismissedState: DismissedState, playerEvent: MetaDataEvent): DismissedState {
        return when (playerEvent) {
            is MetaDataContentEvent -> {
                when {
                    // E.g. a state for id 7 with a content event for 8 gives a new state for 8;
                    // another event for 7 returns the same state.
                    dismissedState.mediaId != playerEvent.mediaId -> DismissedState(playerEvent.mediaId, false)
                    else -> dismissedState
                }
            }
            else -> dismissedState
        }
    }
}
