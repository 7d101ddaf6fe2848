/*
 * Supplies the Compose content for the listen-from button as a composable function object that the
 * top info view can hand to setContent.
 */
package no.renrolor.radio.feature.program.view.programtopinfo

import androidx.compose.runtime.Composable
import no.renrolor.radio.feature.program.view.programtopinfo.listenfrom.ListenFromButtonCompose
import no.renrolor.radio.feature.program.viewmodel.model.ProgramTopInfo
import no.renrolor.radio.library.navigation.Navigation

// Themed content of the "listen from" button.
internal class ProgramTopInfoViewSetListenFromButtonClosure1x1(
    private val topInfo: ProgramTopInfo,
    private val listenStartClicked: (Navigation?) -> Unit,
) : @Composable () -> Unit {

    /**
     * Shows the program's progress percentage and, on click, forwards the stored
     * listenStartNavigation, which may be null, to the callback.
     */
    @Composable
    override fun invoke() {
        ListenFromButtonCompose(
            topInfo.playState.progressPercentage,
            listenFrom = { listenStartClicked(topInfo.listenStartNavigation) },
        )
    }
}
