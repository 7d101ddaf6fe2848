/*
 * Draws one square, elevated tile for a content plug, filled with its image and, for
 * discover-channel plugs, topped by a live overlay. Taps and accessibility actions both go to
 * onClick, and long presses go to onLongClick only for plugs that support them.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.LivePlugOverlay
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * A tap passes the plug's own navigation, while the semantics path passes whatever navigation
 * plugSemantics gives its callback.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MultiHeroPlugItem(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onClick: (ClickablePlug, Navigation) -> Unit,
    onLongClick: (LongPressablePlug) -> Unit,
) {
    // The caller's modifier comes last via then, so the square ratio, semantics and click handling
    // are applied before it.
    Surface(
        modifier = Modifier
            .aspectRatio(1f)
            .plugSemantics(plug) { onClick(plug, it) }
            .combinedClickable(
                onClick = { onClick(plug, plug.navigation) },
                onLongClick = {
                    if (plug is LongPressablePlug) {
                        // For plugs that are not LongPressablePlug, the long press is detected but
                        // nothing is called.
                        onLongClick(plug)
                    }
                }
            )
            .then(modifier),
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.medium,
        contentColor = NrkTheme.colors.contrastLight,
        elevation = 8.dp
    ) {
        // Drawn before the overlay so the overlay stacks on top.
        NrkImage(plug.webImages, plug.contentDescription, Modifier.fillMaxSize(), imageWidth = 300)
        if (plug is DiscoverChannelPlug) {
            LivePlugOverlay(plug.live, false)
        }
    }
}
