/*
 * Wraps the speed mapping as a suspendable function object that turns each SpeedEvent into a
 * PlayerControllerSpeedModel.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import no.renrolor.radio.library.playerinterface.models.SpeedEvent

internal class PlaylistPlayerControllerViewModelSpeedStateClosure : suspend (SpeedEvent) -> PlayerControllerSpeedModel {
    override suspend fun invoke(event: SpeedEvent): PlayerControllerSpeedModel {
        // Delegates wholly to PlayerControllerHelper and keeps no state, so one instance can serve
        // every call.
        return PlayerControllerHelper.mapSpeedEvent(event = event)
    }
}
