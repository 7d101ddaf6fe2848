/*
 * Turns each on-demand position event into the metadata position model, copying its position and
 * duration unchanged.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

/**
 * Because it implements the suspend function type, an instance can be passed wherever that mapping
 * is expected.
 */
internal class OnDemandMetadataViewModelPlayerPosClosure2() : suspend (OnDemandPositionEvent) -> OnDemandMetadataPositionModel {

    override suspend fun invoke(playerPositionEvent: OnDemandPositionEvent): OnDemandMetadataPositionModel {
        return OnDemandMetadataPositionModel(
            playerPositionEvent.position,
            playerPositionEvent.duration,
        )
    }
}
