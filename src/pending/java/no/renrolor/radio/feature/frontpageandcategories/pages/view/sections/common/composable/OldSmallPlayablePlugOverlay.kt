/*
 * Draws the small play overlay for a playable plug. If the plug is a PlayableContentPlug whose
 * navigation is a PlayableNavigation with a forced start position, drawing is handed to
 * ScheduledProgressPlugOverlay. Otherwise a 40dp semi-transparent play/progress button sits in the
 * bottom-end corner. Its state and progress come from the plug's playState, and it uses live
 * colours for a DiscoverChannelPlug. Both paths pass onTogglePlay through unchanged.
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
fun OldSmallPlayablePlugOverlay(
    modifier: Modifier = Modifier,
    plug: PlayablePlug,
    animate: Boolean = true,
    onTogglePlay: () -> Unit
) {
    // The safe casts make this null for any other plug or navigation type, or when no start
    // position is set, which selects the plain button branch.
    val forceStartPosition = (plug as? PlayableContentPlug)?.playableNavigation
        ?.let { it as? PlayableNavigation }
        ?.forceStartPosition
    if (forceStartPosition != null) {
        ScheduledProgressPlugOverlay(
            startAtPosition = forceStartPosition,
            onTogglePlay = onTogglePlay,
            modifier = modifier
        )
    } else {
        // BottomEnd pins the button to the trailing bottom corner of the area that modifier gives
        // the Box.
        Box(modifier = modifier, contentAlignment = Alignment.BottomEnd) {
            val playButtonModifier = Modifier
                .size(40.dp)
                .background(NrkTheme.colors.medium.copy(alpha = 0.7f))
                .clearSemantics()
            val playButtonState = plug.playState.playButtonStateUI
            val playProgress = plug.playState.playHeadPosition
            // For any plug that is not a DiscoverChannelPlug, takeIf yields null and the elvis
            // supplies the default light, light and dark triple. The three values feed primary,
            // background and icon in that order.
            val (color, disabledColor, secondColor) = plug.takeIf { it is DiscoverChannelPlug }?.let {
                Triple(
                    NrkTheme.liveColors.mediumLight10,
                    NrkTheme.liveColors.mediumLight10,
                    NrkTheme.liveColors.contrastLight
                )
            } ?: Triple(NrkTheme.colors.light, NrkTheme.colors.light, NrkTheme.colors.dark)
            OldAnimatedPlayProgressButtonComposable(
                modifier = playButtonModifier,
                playButtonStateUI = playButtonState,
                playHeadPosition = playProgress,
                animateProgress = animate,
                primary = color,
                background = disabledColor,
                icon = secondColor,
                onClick = onTogglePlay
            )
        }
    }
}
