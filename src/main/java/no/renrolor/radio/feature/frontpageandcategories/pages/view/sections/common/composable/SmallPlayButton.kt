/*
 * Renders a 40 dp animated play button for a playable plug, taking its state and playhead position
 * from the plug's playState. A plug of type DiscoverChannelPlug counts as live and uses the live
 * color set, and every other plug uses the regular theme colors. Taps go straight to onTogglePlay.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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

@Composable
fun SmallPlayButton(
    modifier: Modifier = Modifier,
    plug: PlayablePlug,
    enabled: Boolean = true,
    onTogglePlay: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val playButtonStateUI = plug.playState.playButtonStateUI
        // Only this type check picks the color scheme. Each other PlayablePlug subtype gets the
        // regular light and dark colors.
        val isLivePlug = plug is DiscoverChannelPlug

        // The plug is read inside a lambda, so the current playHeadPosition is fetched each time
        // the button calls it, not fixed when this code runs.
        NrkAnimatedPlayButton(
            enabled = enabled,
            modifier = Modifier
                .size(size = 40.dp)
                .clearSemantics(),
            playButtonStateUI = playButtonStateUI,
            playHeadPosition = { plug.playState.playHeadPosition },
            background = if (isLivePlug) {
                NrkTheme.liveColors.mediumLight10
            } else {
                NrkTheme.colors.light
            },
            primary = if (isLivePlug) NrkTheme.liveColors.mediumLight10 else NrkTheme.colors.light,
            icon = if (isLivePlug) NrkTheme.liveColors.contrastLight else NrkTheme.colors.dark,
            onClick = onTogglePlay,
        )
    }
}
