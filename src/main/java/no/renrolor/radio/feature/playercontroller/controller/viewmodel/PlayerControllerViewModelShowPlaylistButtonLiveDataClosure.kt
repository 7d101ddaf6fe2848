/*
 * Provides a LiveData builder block whose single emission is true, with no condition checked.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import androidx.lifecycle.LiveDataScope

internal class PlayerControllerViewModelShowPlaylistButtonLiveDataClosure : suspend (LiveDataScope<Boolean>) -> Unit {
    override suspend operator fun invoke(liveDataScope: LiveDataScope<Boolean>) {
        liveDataScope.emit(true)
    }
}
