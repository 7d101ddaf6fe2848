/*
 * Draws the visual body of a content plug: the plug's web images fill a rounded, elevated surface,
 * and a channel plug also gets a live-state overlay. The Material 3 Surface places its children in
 * a box, so the overlay is drawn on top of the image because it is declared later.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicChannelPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.LivePlugOverlay
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
public fun AtomicCommonPlugSurface(plug: AtomicContentPlug, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.medium,
        contentColor = NrkTheme.colors.contrastLight,
        shadowElevation = 8.dp
    ) {
        // The same imageWidth of 300 is passed whatever size the surface actually is. With
        // placeholder set to null, nothing is supplied to show before the image is available.
        NrkImage(
            images = plug.webImages,
            modifier = Modifier.fillMaxSize(),
            placeholder = null,
            imageWidth = 300
        )

        // Only channel plugs carry a liveState. The is-check smart-casts plug so that the field
        // can be read, and other plug kinds show only the image.
        if (plug is AtomicChannelPlugUiModel) {
            LivePlugOverlay(
                liveState = plug.liveState,
                isSmallPlug = false
            )
        }
    }
}

@Preview
@Composable
private fun AtomicCommonPlugSurfacePreview() {
    NrkComposableTheme {
        AtomicCommonPlugSurface(
            plug = LocalizationDataGenerator.getAtomicPodcastPlugUiModel(
                id = "12345"
            )
        )
    }
}
