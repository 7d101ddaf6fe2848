package no.renrolor.radio.feature.playercontroller.countdown

import no.renrolor.radio.library.playerinterface.models.NextInQueueMetaData
import no.renrolor.radio.style.view.ImageLoader

sealed class NextInQueueUi {

    /** Whether the count-down to the next media is due, before it is known what plays next. */
    sealed class SubState {
        abstract fun toUiState(nextInQueueMetaData: NextInQueueMetaData?): NextInQueueUi

        /** [mediaId] plays, [remainingDuration] ms before its end. */
        data class TimeToShow(val mediaId: String, val remainingDuration: Long) : SubState() {
            /**
             * A null metadata or a blank next media id gives NoUpNextCountDownUi, so there is
             * nothing to count down to.
             */
            override fun toUiState(nextInQueueMetaData: NextInQueueMetaData?): NextInQueueUi =
                if (nextInQueueMetaData == null || nextInQueueMetaData.mediaId.isBlank()) {
                    NoUpNextCountDownUi
                } else {
                    // The seconds are truncated: 59_999 ms shows 59. The button shows from exactly
                    // 60_000 ms down, so 60_001 ms gives 60 seconds with no button.
                    QueueCountDownUi(
                        currentMediaId = mediaId,
                        upNextMediaId = nextInQueueMetaData.mediaId,
                        images = listOf(ImageLoader.Image(nextInQueueMetaData.imageUrl, NEXT_IMAGE_WIDTH)),
                        secondsUntilPlaying = remainingDuration / 1000,
                        showQueueCountDownButton = remainingDuration <= COUNT_DOWN_MS,
                    )
                }
        }

        companion object {
            fun timeToShow(mediaId: String, remainingDuration: Long): SubState = TimeToShow(mediaId, remainingDuration)

            /** The count-down shows in the last minute. */
            private const val COUNT_DOWN_MS = 60_000L
            /**
             * Width handed to ImageLoader.Image for the up-next picture.
             */
            private const val NEXT_IMAGE_WIDTH = 225
        }
    }
}
