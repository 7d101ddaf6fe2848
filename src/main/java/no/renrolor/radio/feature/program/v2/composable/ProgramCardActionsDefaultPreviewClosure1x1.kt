/*
 * Renders ProgramCardActions for a given play state. The other inputs are fixed: not live,
 * download available, the flag true, and callbacks that do nothing.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.program.v2.model.LiveChannelState
import no.renrolor.radio.feature.program.v2.model.ProgramDownloadState
import no.renrolor.radio.feature.program.v2.model.ProgramPlayState
import no.renrolor.radio.library.navigation.Navigation

internal class ProgramCardActionsDefaultPreviewClosure1x1(
    private val playState: ProgramPlayState
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
      // Arguments are positional, so they must stay in ProgramCardActions' parameter order.
      ProgramCardActions(
          Modifier.padding(16.dp),
          playState,
          LiveChannelState.NotLive,
          ProgramDownloadState.Available,
          true,
          { _: Navigation -> },
          { },
          { }
      )
  }
}
