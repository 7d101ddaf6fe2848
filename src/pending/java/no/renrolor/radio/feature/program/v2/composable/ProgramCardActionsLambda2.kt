/*
 * Holds every argument of one ProgramCardActions call so the Compose runtime can run it again as a
 * restart lambda, supplying a new composer each time.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import no.renrolor.radio.feature.program.v2.model.LiveChannelState
import no.renrolor.radio.feature.program.v2.model.ProgramDownloadState
import no.renrolor.radio.feature.program.v2.model.ProgramPlayState
import no.renrolor.radio.library.navigation.Navigation

/**
 * changedFlags and defaultFlags are the bit masks from the first call, kept so the rerun keeps the
 * same default-parameter choices.
 */
class ProgramCardActionsLambda2(
    val modifier: Modifier,
    val playState: ProgramPlayState,
    val liveChannelState: LiveChannelState,
    val downloadState: ProgramDownloadState,
    val onStartProgram2: Boolean,
    val onNavigate: (Navigation) -> Unit,
    val onPlay: () -> Unit,
    val onMore: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {

  // Runs ProgramCardActions again with the captured arguments when its scope recomposes.
  override operator fun invoke(composer: Composer, force: Int) {
    // OR-ing 1 sets the lowest bit of changedFlags, which marks the call as forced, so the body
    // runs instead of being skipped.
    ProgramCardActions(modifier, playState, liveChannelState, downloadState, onStartProgram2, onNavigate, onPlay, onMore, composer, updateChangedFlags(changedFlags or 1), defaultFlags)
  }
}
