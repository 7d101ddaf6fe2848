package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import no.renrolor.radio.library.playerinterface.models.SpeedEvent

internal class PlayerControllerViewModelSpeedStateClosure : suspend (SpeedEvent) -> PlayerControllerSpeedModel {
    override suspend operator fun invoke(eventHub: SpeedEvent): PlayerControllerSpeedModel =
        PlayerControllerHelper.mapSpeedEvent(eventHub)
}
