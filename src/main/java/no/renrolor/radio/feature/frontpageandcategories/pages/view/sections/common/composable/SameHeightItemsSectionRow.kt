/*
 * Lays out children in a horizontally scrolling row sized to its tallest child. IntrinsicSize.Max
 * measures the children's intrinsic heights first and fixes the row to the largest, so children
 * using fillMaxHeight all end up the same height.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SameHeightItemsSectionRow(content: @Composable RowScope.() -> Unit) {
    // Scroll is applied before padding, so the 16 dp side padding sits inside the scrollable
    // content and scrolls with it. animateContentSize comes last, so it animates changes to the
    // padded row's size.
    Row(
        modifier = Modifier
            .horizontalScroll(rememberScrollState(), flingBehavior = ScrollableDefaults.flingBehavior())
            .height(IntrinsicSize.Max)
            .padding(horizontal = 16.dp)
            .animateContentSize(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
        content = content,
    )
}
