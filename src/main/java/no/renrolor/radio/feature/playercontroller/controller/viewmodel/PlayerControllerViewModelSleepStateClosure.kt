/*
 * Turns each sleep timer event into the controller's sleep model by passing it unchanged to
 * PlayerControllerHelper.mapSleepTimerEvent, which does all the mapping.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import no.renrolor.radio.library.playerinterface.models.SleepTimerEvent

internal class PlayerControllerViewModelSleepStateClosure : suspend (SleepTimerEvent) -> PlayerControllerSleepModel {
    override suspend operator fun invoke(event: SleepTimerEvent): PlayerControllerSleepModel =
        PlayerControllerHelper.mapSleepTimerEvent(event)
}
