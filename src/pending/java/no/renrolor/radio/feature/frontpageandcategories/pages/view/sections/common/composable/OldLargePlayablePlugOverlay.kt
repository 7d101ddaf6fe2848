/*
 * Draws the play control laid over a large playable plug. It first tries to get a forced start
 * position by narrowing the plug to PlayableContentPlug and its navigation to PlayableNavigation.
 * If that yields null, it shows an animated progress play button in the bottom-end corner;
 * otherwise it passes the position to ScheduledProgressPlugOverlay. Both branches share the
 * caller's modifier and onTogglePlay.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.style.composable.components.OldAnimatedPlayProgressButtonComposable
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun OldLargePlayablePlugOverlay(
    modifier: Modifier = Modifier,
    plug: PlayablePlug,
    animate: Boolean = true,
    onTogglePlay: () -> Unit
) {
    // Content with a forced start position shows the scheduled progress instead of the play button
    when (val forceStartPosition = ((plug as? PlayableContentPlug)?.playableNavigation as? PlayableNavigation)?.forceStartPosition) {
        // Null covers three cases: the plug is not a PlayableContentPlug, its navigation is not a
        // PlayableNavigation, or forceStartPosition itself is null.
        null -> Box(
            modifier = modifier,
            contentAlignment = Alignment.BottomEnd
        ) {
            // Discover channel plugs take the live palette for all three colors below, and primary
            // and background match in each case. Every other plug gets a light fill with a dark
            // icon.
            val isDiscoverChannelPlug = (plug is DiscoverChannelPlug)

            val primary = if (isDiscoverChannelPlug) {
                NrkTheme.liveColors.mediumLight10
            } else {
                NrkTheme.colors.light
            }

            val background = if (isDiscoverChannelPlug) {
                NrkTheme.liveColors.mediumLight10
            } else {
                NrkTheme.colors.light
            }

            val icon = if (isDiscoverChannelPlug) {
                NrkTheme.liveColors.contrastLight
            } else {
                NrkTheme.colors.dark
            }

            // Here playHeadPosition is passed as a plain value read while this overlay composes,
            // unlike the lambda in LargePlayablePlugOverlay. A new position therefore reaches the
            // button only when this overlay recomposes. The button is a fixed 48 dp and sits on a
            // medium-color backdrop at 70% alpha.
            OldAnimatedPlayProgressButtonComposable(
                modifier = Modifier
                    .size(48.dp)
                    .background(NrkTheme.colors.medium.copy(alpha = .7f))
                    .clearSemantics(),
                playButtonStateUI = plug.playState.playButtonStateUI,
                playHeadPosition = plug.playState.playHeadPosition,
                animateProgress = animate,
                primary = primary,
                background = background,
                icon = icon,
                onClick = onTogglePlay
            )
        }

        else -> ScheduledProgressPlugOverlay(
            startAtPosition = forceStartPosition,
            onTogglePlay = onTogglePlay,
            modifier = modifier
        )
    }
}
