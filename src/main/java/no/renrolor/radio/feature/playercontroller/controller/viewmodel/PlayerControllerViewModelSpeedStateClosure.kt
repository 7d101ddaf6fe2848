/*
 * Converts each playback speed event into the controller's speed model by handing the whole
 * mapping to PlayerControllerHelper.mapSpeedEvent.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import no.renrolor.radio.library.playerinterface.models.SpeedEvent

internal class PlayerControllerViewModelSpeedStateClosure : suspend (SpeedEvent) -> PlayerControllerSpeedModel {
    override suspend operator fun invoke(event: SpeedEvent): PlayerControllerSpeedModel =
        PlayerControllerHelper.mapSpeedEvent(event)
}
