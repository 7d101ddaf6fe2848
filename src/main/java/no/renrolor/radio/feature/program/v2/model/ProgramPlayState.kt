package no.renrolor.radio.feature.program.v2.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

/**
 * The play button: its [state], what a tap plays, and the listening progress. [initialStartTime]
 * (milliseconds) is where the user left off; [fromStartPlayableNavigation] plays from the start.
 */
data class ProgramPlayState(
    val state: PlayButtonStateUI,
    val playableNavigation: Navigation,
    val availability: ProgramAvailability,
    val fromStartPlayableNavigation: Navigation?,
    val hasPlayed: Boolean = false,
    val initialStartTime: Long? = null,
    val progressPercentage: Int? = null,
)
