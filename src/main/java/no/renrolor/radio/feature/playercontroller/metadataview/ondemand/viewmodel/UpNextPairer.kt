/*
 * Combines a position event and a dismissal state into one pair, which is the shape
 * UpNextCountDownMapper takes as its first argument.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import no.renrolor.radio.feature.playercontroller.countdown.DismissedState
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

internal class UpNextPairer {
    operator fun invoke(positionEvent: OnDemandPositionEvent, dismissedState: DismissedState): Pair<OnDemandPositionEvent, DismissedState> {
        return Pair(positionEvent, dismissedState)
    }
}
