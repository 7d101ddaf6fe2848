package no.renrolor.radio.library.analytics.ecommerce.impressionlogger

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection

/** The part of the window in which content counts as seen; null: the whole window. */
val LocalImpressionableWindow = compositionLocalOf<Rect?> { null }

/**
 * Holds content whose impressions are logged, and tells them where on screen they can be seen: this
 * container's bounds less [padding] (the parts covered by bars and the mini player).
 */
@Composable
fun ImpressionableWindowContainer(
    padding: PaddingValues,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // Null until the first layout, so on first composition content treats the whole window as
    // visible.
    var window by remember { mutableStateOf<Rect?>(null) }
    Box(
        modifier = Modifier.onGloballyPositioned { coordinates ->
            val bounds = coordinates.boundsInWindow()
            // Start and end padding follow the layout direction. Example: bounds from top 0 to
            // bottom 2000 px with 56.dp bottom padding at density 2.75 gives bottom 2000 − 154 =
            // 1846. This is recomputed whenever the container moves or resizes.
            window = with(density) {
                Rect(
                    left = bounds.left + padding.calculateStartPadding(layoutDirection).toPx(),
                    top = bounds.top + padding.calculateTopPadding().toPx(),
                    right = bounds.right - padding.calculateEndPadding(layoutDirection).toPx(),
                    bottom = bounds.bottom - padding.calculateBottomPadding().toPx(),
                )
            }
        },
    ) {
        CompositionLocalProvider(LocalImpressionableWindow provides window) {
            content()
        }
    }
}
