/*
 * Draws a tappable error card for a section that failed to load: a rounded themed surface filled
 * by a diagonal gradient, with an icon and two centred lines of text. A tap anywhere on the filled
 * area calls the caller's loadPlug callback, and the component keeps no state of its own.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * loadPlug runs on every tap with no debouncing, so the caller must cope with repeated calls while
 * a reload is still running.
 */
@Composable
public fun AtomicErrorContent(loadPlug: () -> Unit, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.dark90,
        contentColor = NrkTheme.colors.contrastLight
    ) {
        // The column fills the surface, so the gradient hides the surface's dark90 colour. Compose
        // resolves the infinite offsets to the drawing size, so the gradient runs from the
        // top-right corner to the bottom-left corner at any card size. The click target covers the
        // same full area.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(
                    brush =
                        Brush.linearGradient(
                            listOf(
                                Color(0xFF293F5B),
                                Color(0xFF0D2645)
                            ),
                            start = Offset(Float.POSITIVE_INFINITY, 0f),
                            end = Offset(0f, Float.POSITIVE_INFINITY)
                        )
                )
                .clickable(onClick = loadPlug),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null because the icon is only decoration. The two texts below
            // carry the message for accessibility services.
            Icon(
                painter = painterResource(R.drawable.ic_404),
                modifier = Modifier.size(36.dp),
                contentDescription = null,
                tint = NrkTheme.colors.contrastLight70
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.error_loading_section),
                color = NrkTheme.colors.contrastLight70,
                textAlign = TextAlign.Center,
                style = NrkTheme.typography.subhead
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.error_try_again),
                color = NrkTheme.colors.contrastLight70,
                textAlign = TextAlign.Center,
                style = NrkTheme.typography.footnote
            )
        }
    }
}

@Preview
@Composable
private fun AtomicErrorContentPreview() {
    // NrkComposableTheme provides the theme that the NrkTheme colours, shapes and typography are
    // read from. The empty loadPlug makes taps do nothing in the preview.
    NrkComposableTheme {
        AtomicErrorContent(
            loadPlug = {}
        )
    }
}
