/*
 * Draws a top app bar whose title slides up from below the bar and shrinks as the caller's scroll
 * offset grows. The box is twice the bar height. Its top row holds the optional navigation icon, a
 * flexible spacer and the actions, and the title is drawn over that box inside a graphics layer.
 * The scroll offset is passed as a lambda and read only inside the layer block, so scrolling
 * re-runs the transform rather than the composable body.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.TopStart
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.tooling.preview.Preview
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun NrkExpandableTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    maxTranslation: Dp = 0.dp,
    backgroundColor: Color = Color.Transparent,
    height: Dp = 56.dp,
    scrollOffsetPx: () -> Int,
    navigationIcon: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    onClick: () -> Unit = {},
) {
    val density = LocalDensity.current
    // This is the distance the title travels, equal to twice the bar height in pixels. For
    // example, 56.dp at density 2 gives 224 px. It is recomputed only when density or height
    // changes.
    val scrollRangePx = remember(density, height) { with(density) { (height * 2).toPx() } }
    val navigationIconSize = remember(density) { with(density) { 56.dp.toPx() } }

    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .height(height * 2),
        contentAlignment = TopStart,
    ) {
        Row(
            modifier = Modifier.height(height),
            verticalAlignment = CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            navigationIcon?.let {
                Box(
                    modifier = Modifier.width(56.dp),
                    contentAlignment = Center,
                ) {
                    navigationIcon()
                }
            }
            // The weighted spacer pushes the actions to the trailing end of the row.
            Box(modifier = Modifier.weight(1f))
            actions()
        }
        Text(
            modifier = Modifier.graphicsLayer {
                // Fraction of the scroll range covered, clamped to 0..1
                val fraction = (scrollOffsetPx().toFloat() / scrollRangePx).coerceIn(0f, 1f)
                // Translate Y from the full expanded height down to 0
                translationY = lerp(scrollRangePx, 0f, fraction)

                // With an offset of 112 px and a range of 224 px, the fraction is 0.5. That gives
                // a translationY of 112 px and a scale of 0.85.
                val scale = lerp(1f, 0.7f, fraction)
                scaleX = scale
                scaleY = scale

                // With a navigation icon, shift the title right past it
                if (navigationIcon != null) {
                    // The shift matches the 56.dp slot given to the navigation icon, so the fully
                    // collapsed title starts just past it.
                    translationX = lerp(0f, navigationIconSize, fraction)
                }
            },
            text = title,
            style = NrkTheme.typography.largeTitle
        )
    }
}

@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
    }
}
