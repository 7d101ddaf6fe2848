/*
 * Converts a live position event into the position UI model by copying its position, live buffer
 * duration and two time-lag values across unchanged.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import no.renrolor.radio.library.playerinterface.models.LivePositionEvent

internal class LiveMetadataViewModelPlayerPosClosure2 : suspend (LivePositionEvent) -> LiveMetadataPositionUiModel {
    /**
     * Marked suspend only to fit the suspend function type; the body does no waiting.
     */
    override suspend fun invoke(livePositionEvent: LivePositionEvent): LiveMetadataPositionUiModel =
        LiveMetadataPositionUiModel(
            livePositionEvent.position,
            livePositionEvent.liveBufferDuration,
            livePositionEvent.positionTimeLag,
            livePositionEvent.durationTimeLag
        )
}
