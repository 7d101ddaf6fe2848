/*
 * Supplies sample play states for Compose previews of the program play controls. It starts from
 * one default state and makes each variant from it with copy.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf
import no.renrolor.radio.feature.program.v2.model.ProgramAvailability
import no.renrolor.radio.feature.program.v2.model.ProgramPlayState
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

private class PlayPreviewParameter : PreviewParameterProvider<ProgramPlayState> {
    /**
     * The baseline state: available, paused, no playback progress and no download.
     */
    val defaultState: ProgramPlayState = ProgramPlayState(
        playable = PlayableToggleNavigation(id = "p3", title = "P3"),
        playProgress = null,
        playButtonState = PlayButtonStateUI.PlayPausedUI,
        availability = ProgramAvailability.Available,
        downloadProgress = 0,
        downloadCompletedText = null,
        isDownloadStartedOrCompleted = false,
    )

    /**
     * Gives five previews. Each variant changes one field of defaultState: the playing and
     * buffering button states, an expired program, and an upcoming program with its display text.
     */
    override val values: Sequence<ProgramPlayState> = sequenceOf(
        defaultState,
        defaultState.copy(playButtonState = PlayButtonStateUI.PlayPlayingUI),
        defaultState.copy(playButtonState = PlayButtonStateUI.PlayBufferingUI),
        defaultState.copy(availability = ProgramAvailability.Expired),
        defaultState.copy(availability = ProgramAvailability.Upcoming("Kommer i morgen"))
    )
}
