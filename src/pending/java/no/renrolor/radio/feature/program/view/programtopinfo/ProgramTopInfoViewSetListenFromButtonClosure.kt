/*
 * Adapts program top info into a themed composable lambda for the listen-from button, and forwards
 * only non-null navigation results to the click callback.
 */
package no.renrolor.radio.feature.program.view.programtopinfo

import androidx.compose.runtime.Composable
import no.renrolor.radio.feature.program.viewmodel.model.ProgramTopInfo
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

internal class ProgramTopInfoViewSetListenFromButtonClosure(
    private val topInfo: ProgramTopInfo,
    private val listenStartClicked: (Navigation) -> Unit
) : @Composable () -> Unit {
    /**
     * A null navigation from the inner content is dropped, so listenStartClicked is never called
     * with null.
     */
    @Composable
    override fun invoke() {
        // Wraps the listen-from button content in the app theme
        NrkComposableTheme(
            content = ProgramTopInfoViewSetListenFromButtonClosure1x1(topInfo, { navigation -> navigation?.let(listenStartClicked) })
        )
    }
}
