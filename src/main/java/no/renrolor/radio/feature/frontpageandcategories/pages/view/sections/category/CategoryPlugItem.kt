/*
 * Draws a category plug as a 16:9 tile that reacts to both taps and long presses. The plug's
 * images fill the tile, a 70% opaque dark layer covers them, and the title is centred on top in
 * headline style. Taps and long presses are forwarded to the caller's lambdas, which both default
 * to doing nothing.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.category

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategoryPlug
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The opt-in is needed for combinedClickable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryPlugItem(
    modifier: Modifier = Modifier,
    plug: CategoryPlug,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    // The aspect ratio and click handling come first in the chain, and the caller's modifier is
    // appended after them rather than replacing them.
    val viewModifier = Modifier
        .aspectRatio(16f / 9f)
        .combinedClickable(
            onLongClick = { onLongClick() },
            onClick = { onClick() }
        )
        .then(modifier)

    Surface(
        modifier = viewModifier,
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.medium,
        contentColor = NrkTheme.colors.contrastLight
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            NrkImage(
                images = plug.webImages,
                null,
                Modifier.fillMaxSize()
            )

            // matchParentSize sizes the scrim to the box without changing the box's own
            // measurement, so it covers exactly the area the image fills.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(color = NrkTheme.colors.dark90.copy(alpha = .7f))
            )
            // The text is drawn last so it sits above the image and scrim. The explicit font size
            // and line height take precedence over the values in the headline style.
            Text(
                text = plug.title,
                style = NrkTheme.typography.headline,
                textAlign = TextAlign.Center,
                fontSize = 16.sp,
                lineHeight = 24.sp
            )
        }
    }
}
