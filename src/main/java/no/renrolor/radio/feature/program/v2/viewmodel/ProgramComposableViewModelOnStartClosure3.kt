package no.renrolor.radio.feature.program.v2.viewmodel

import no.renrolor.radio.feature.program.v2.model.ProgramScreenUi

/**
 * Yields the media id when the screen shows an episode, otherwise null.
 */
internal class ProgramComposableViewModelOnStartClosure3 : suspend (ProgramScreenUi) -> String? {

    /**
     * Any screen state that is not an episode maps to null.
     */
    override suspend fun invoke(ui: ProgramScreenUi): String? = (ui as? ProgramScreenUi.Episode)?.mediaId
}
