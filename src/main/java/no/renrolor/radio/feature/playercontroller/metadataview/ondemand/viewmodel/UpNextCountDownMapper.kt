/*
 * Builds the up-next countdown UI state from a playback position, a dismissal flag and the current
 * metadata. Content metadata produces a countdown showing the next item's image, and any other
 * metadata produces the no-countdown state.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import no.renrolor.radio.feature.playercontroller.countdown.DismissedState
import no.renrolor.radio.feature.playercontroller.countdown.NextInQueueUi
import no.renrolor.radio.feature.playercontroller.countdown.NoUpNextCountDownUi
import no.renrolor.radio.feature.playercontroller.countdown.QueueCountDownUi
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.style.view.ImageLoader

internal class UpNextCountDownMapper {

    operator fun invoke(data: Pair<OnDemandPositionEvent, DismissedState>, metaDataEvent: MetaDataEvent): NextInQueueUi {
        val (positionEvent, dismissedState) = data
        return when (metaDataEvent) {
            is MetaDataContentEvent -> {
                // Integer division truncates, so a duration of 125000 and a position of 64500 give
                // 60500 / 1000 = 60, which still meets the 60-second limit below.
                val countDownSeconds = (positionEvent.duration - positionEvent.position) / 1000
                // The button is shown only when 60 or fewer seconds remain, the user has not
                // dismissed it, and the next media id is not blank.
                QueueCountDownUi(
                    currentMediaId = metaDataEvent.mediaId,
                    upNextMediaId = metaDataEvent.upNextMediaId,
                    images = listOf(ImageLoader.Image(metaDataEvent.upNextImageUrl, 225)),
                    secondsUntilPlaying = countDownSeconds,
                    showQueueCountDownButton = countDownSeconds <= 60 && !dismissedState.dismissed && metaDataEvent.upNextMediaId.isNotBlank(),
                )
            }

            else -> {
                NoUpNextCountDownUi
            }
        }
    }
}
