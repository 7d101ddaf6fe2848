/*
 * Draws a content plug as a rounded, elevated surface in the theme's medium colors, filled by the
 * plug's web images and, only for a DiscoverChannelPlug, topped with a live overlay.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun CommonPlugSurface(
    modifier: Modifier = Modifier,
    plug: ContentPlug
) {
    // The caller's modifier sets the surface's size, because the image inside only fills whatever
    // space it gets.
    Surface(
        modifier = modifier,
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.medium,
        contentColor = NrkTheme.colors.contrastLight,
        elevation = 8.dp
    ) {
        // The image is asked for at width 300.
        NrkImage(
            images = plug.webImages,
            contentDescription = plug.contentDescription,
            imageWidth = 300,
            modifier = Modifier.fillMaxSize()
        )

        // The overlay is composed after the image, so it is drawn on top of it; the smart cast to
        // DiscoverChannelPlug is what makes plug.live readable.
        if (plug is DiscoverChannelPlug)
            LivePlugOverlay(plug.live, false)
    }
}
