/*
 * Decides whether to show the poll toggle button: only an ActivePollEvent yields true, and every
 * other PollEvent subtype yields false.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import no.renrolor.radio.library.playerinterface.models.ActivePollEvent
import no.renrolor.radio.library.playerinterface.models.PollEvent

internal class PlayerControllerViewModelShowPollToggleButtonClosure : suspend (PollEvent) -> Boolean {
    override suspend operator fun invoke(pollEvent: PollEvent): Boolean = when (pollEvent) {
        is ActivePollEvent -> true
        else -> false
    }
}
