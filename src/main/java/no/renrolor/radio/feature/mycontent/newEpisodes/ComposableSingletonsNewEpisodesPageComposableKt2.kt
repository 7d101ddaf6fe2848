/*
 * Holds a single composable that draws the back-arrow drawable as an icon, tinted with the theme's
 * light contrast colour and labelled for accessibility services.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * Only draws the icon and sets no click handling, so any back action has to come from whatever
 * element hosts it.
 */
internal object ComposableSingletonsNewEpisodesPageComposableKt2 {
    // Back navigation icon
    val content: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back_24dp),
                contentDescription = stringResource(id = R.string.accessibility_back_button),
                tint = NrkTheme.colors.contrastLight
            )
    }
}
