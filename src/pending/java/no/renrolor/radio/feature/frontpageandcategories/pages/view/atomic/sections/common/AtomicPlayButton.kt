/*
 * Draws the round play buttons on content plugs in two fixed sizes, leaving all drawing and
 * animation to NrkAnimatedPlayButton. Both public entry points pass their arguments to one private
 * function. It picks colours by whether the plug is a live channel and hands the play state's
 * button UI and a playhead reader to the button. Two previews show the same four play states, one
 * row for a podcast plug and one for a live channel plug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicChannelPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DisplayPlayState
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayState
import no.renrolor.radio.library.playerinterface.models.NrkPlayState
import no.renrolor.radio.style.composable.components.NrkAnimatedPlayButton
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * Small variant with a 40 dp square; all other behaviour is shared with the large one.
 */
@Composable
fun AtomicSmallPlayButton(
    plug: AtomicContentPlug,
    playState: PlayState,
    enabled: Boolean = true,
    onTogglePlay: () -> Unit,
    modifier: Modifier = Modifier
) = AtomicPlayButton(plug, playState, 40.dp, enabled, onTogglePlay, modifier)

/**
 * Large variant with a 52 dp square, otherwise the same as the small one.
 */
@Composable
fun AtomicLargePlayButton(
    plug: AtomicContentPlug,
    playState: PlayState,
    enabled: Boolean = true,
    onTogglePlay: () -> Unit,
    modifier: Modifier = Modifier
) = AtomicPlayButton(plug, playState, 52.dp, enabled, onTogglePlay, modifier)

@Composable
private fun AtomicPlayButton(
    plug: AtomicContentPlug,
    playState: PlayState,
    size: Dp,
    enabled: Boolean = true,
    onTogglePlay: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so size and clearSemantics are chained after anything the
    // caller adds; size fixes both width and height.
    val actualModifier = modifier
        .size(size)
        .clearSemantics()

    // Only AtomicChannelPlugUiModel counts as live. Every other plug type, such as the podcast
    // plug in the first preview, gets the regular theme colours.
    val isLive = plug is AtomicChannelPlugUiModel
    val buttonBackgroundColor = if (isLive) {
        NrkTheme.liveColors.mediumLight10
    } else {
        NrkTheme.colors.light
    }
    // The progress colour is the same as the background in both branches, so only the contrast
    // colour sets live and regular foregrounds apart.
    val buttonForegroundProgressColor = if (isLive) {
        NrkTheme.liveColors.mediumLight10
    } else {
        NrkTheme.colors.light
    }
    val buttonForegroundContrastColor = if (isLive) {
        NrkTheme.liveColors.contrastLight
    } else {
        NrkTheme.colors.dark
    }

    // The playhead is handed over as a lambda, so the position is read whenever the button calls
    // it, not once at composition. Keying remember on playState gives a new lambda when the state
    // changes; without the key it would keep the first playState it captured.
    val playHeadPosition = remember(playState) { { playState.playHeadPosition } }

    NrkAnimatedPlayButton(
        modifier = actualModifier,
        buttonUI = playState.playButtonStateUI,
        playHeadPosition = playHeadPosition,
        enabled = enabled,
        backgroundColor = buttonBackgroundColor,
        foregroundProgressColor = buttonForegroundProgressColor,
        foregroundContrastColor = buttonForegroundContrastColor,
        onClick = onTogglePlay
    )
}

@Preview(widthDp = 180, heightDp = 180, showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun AtomicPlayButtonPreview() = NrkComposableTheme {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val podcastPlug = AtomicContentPlug.AtomicPodcastPlug(
            id = "id",
            title = "title",
            description = "description",
            program = "program",
            coverImages = emptyList(),
            programDescription = null,
            canonicalUrl = "url",
            duration = Duration.ZERO,
        )
        // The four states are the default, playing at 10 seconds, buffering while the display says
        // playing, and error. This lets each look of the button be compared side by side.
        val previewPlayStates = listOf(
            PlayState.default(forContentId = "id"),
            PlayState.default(forContentId = "id").copy(
                displayState = DisplayPlayState.PLAYING,
                position = 10.seconds,
                streamId = 0,
            ),
            PlayState.default(forContentId = "id").copy(
                playState = NrkPlayState.BUFFERING,
                displayState = DisplayPlayState.PLAYING,
                position = 10.seconds,
                streamId = 0,
            ),
            PlayState.default(forContentId = "id").copy(displayState = DisplayPlayState.ERROR),
        )

        previewPlayStates.forEach {
            AtomicSmallPlayButton(
                plug = podcastPlug,
                playState = it,
                onTogglePlay = { }
            )
        }
    }
}

@Preview(widthDp = 180, heightDp = 180, showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun AtomicPlayButtonLiveChannelPreview() = NrkComposableTheme {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A channel plug makes isLive true, so these buttons use the live colours instead of the
        // regular ones.
        val radioPlug = AtomicChannelPlugUiModel(
            id = "id",
            channelId = "channelId",
            programName = "programName",
            title = "title",
            description = "description",
            about = "url",
            image = null
        )

        val previewPlayStates = listOf(
            PlayState.default(forContentId = "id"),
            PlayState.default(forContentId = "id").copy(
                displayState = DisplayPlayState.PLAYING,
                position = 10.seconds,
                streamId = 0,
            ),
            PlayState.default(forContentId = "id").copy(
                playState = NrkPlayState.BUFFERING,
                displayState = DisplayPlayState.PLAYING,
                position = 10.seconds,
                streamId = 0,
            ),
            PlayState.default(forContentId = "id").copy(displayState = DisplayPlayState.ERROR),
        )

        // Only the small variant is previewed, in both previews; the 52 dp size never appears
        // here.
        previewPlayStates.forEach {
            AtomicSmallPlayButton(
                plug = radioPlug,
                playState = it,
                onTogglePlay = { }
            )
        }
    }
}
