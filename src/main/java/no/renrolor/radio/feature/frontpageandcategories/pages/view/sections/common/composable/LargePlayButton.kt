/*
 * Puts a 52 dp animated play button in the bottom-end corner of a box sized by the caller, driven
 * by the plug's play state; a DiscoverChannelPlug gets the theme's live colors and any other
 * playable plug gets the standard light and dark colors.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.style.composable.components.NrkAnimatedPlayButton
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The animate flag is passed through as animateProgress and defaults to true; onTogglePlay runs
 * when the button is clicked.
 */
@Composable
fun LargePlayButton(
    modifier: Modifier = Modifier,
    plug: PlayablePlug,
    animate: Boolean = true,
    onTogglePlay: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.BottomEnd
    ) {
        // The play-head position is passed as a lambda, so it is read when the button calls it
        // rather than once while this function composes; for live plugs, background and primary
        // get the same color.
        NrkAnimatedPlayButton(
            modifier = Modifier
                .size(52.dp)
                .clearSemantics(),
            playButtonStateUI = plug.playState.playButtonStateUI,
            playHeadPosition = { plug.playState.playHeadPosition },
            animateProgress = animate,
            background = if (plug is DiscoverChannelPlug) NrkTheme.liveColors.mediumLight10 else NrkTheme.colors.light,
            primary = if (plug is DiscoverChannelPlug) NrkTheme.liveColors.mediumLight10 else NrkTheme.colors.light,
            icon = if (plug is DiscoverChannelPlug) NrkTheme.liveColors.contrastLight else NrkTheme.colors.dark,
            onClick = onTogglePlay
        )
    }
}
