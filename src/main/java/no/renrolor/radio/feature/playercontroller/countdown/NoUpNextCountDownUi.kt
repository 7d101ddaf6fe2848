package no.renrolor.radio.feature.playercontroller.countdown

import no.renrolor.radio.library.playerinterface.models.NextInQueueMetaData

object NoUpNextCountDownUi : NextInQueueUi() {

    object SubStates {
        /** The count-down is dismissed or the media has ended. */
        object NoTimeToShow : NextInQueueUi.SubState() {
            /**
             * Ignores the metadata: with no time to show, nothing counts down, whatever plays
             * next.
             */
            override fun toUiState(nextInQueueMetaData: NextInQueueMetaData?): NextInQueueUi = NoUpNextCountDownUi
        }
    }
}
