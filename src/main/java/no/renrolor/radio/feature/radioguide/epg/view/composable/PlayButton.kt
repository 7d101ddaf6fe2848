/*
 * Renders a radio guide entry's animated play button, with an accessibility state label that
 * follows the entry's play state, live-theme colors while the entry is live now, and a tap that
 * hands the entry back to the caller.
 */
package no.renrolor.radio.feature.radioguide.epg.view.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import no.renrolor.radio.feature.radioguide.R
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.style.composable.components.NrkAnimatedPlayButton
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun PlayButton(
    modifier: Modifier = Modifier,
    onClick: (EpgEntry) -> Unit,
    entry: EpgItemEntry,
) {
    // The label is recomputed on each recomposition from playState, so the announced state keeps
    // up with play and pause changes.
    val playButtonLabel = if (!entry.epgEntryExpanded.playState.isPlaying) {
        stringResource(R.string.accessibility_play_button)
    } else {
        stringResource(R.string.accessibility_pause_button)
    }
    // Background and icon switch together on isPlayingLiveNow, so live entries never mix live and
    // default theme colors.
    NrkAnimatedPlayButton(
        modifier =
        modifier
            .semantics(mergeDescendants = false) {
                // With mergeDescendants = false, this state description stays on the button and
                // does not pull in its children's semantics.
                stateDescription = playButtonLabel
            },
        playButtonStateUI = entry.epgEntryExpanded.playState.playButtonStateUI,
        playHeadPosition = { null },
        background = if (entry.isPlayingLiveNow) NrkTheme.liveColors.mediumLight10 else NrkTheme.colors.light,
        icon = if (entry.isPlayingLiveNow) NrkTheme.liveColors.contrastLight else NrkTheme.colors.dark,
        onClick = { onClick.invoke(entry) },
    )
}
