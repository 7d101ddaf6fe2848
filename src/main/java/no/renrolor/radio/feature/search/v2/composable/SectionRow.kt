/*
 * Wraps LazyRow with a fixed horizontal layout: 16 dp padding at both ends and 8 dp between items.
 * The caller fills the row through a LazyListScope block.
 */
package no.renrolor.radio.feature.search.v2.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import no.renrolor.radio.style.composable.modifiers.doNotShrinkHeight

/**
 * state and behavior default to a remembered list state and the default fling. Passing an outside
 * LazyListState lets the caller keep or read the scroll position.
 */
@Composable
internal fun SectionRow(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    behavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: LazyListScope.() -> Unit,
) {
    // The contentPadding sits inside the scrollable area, so the first and last items start 16 dp
    // in but can still scroll to the edges. Changes in the row's size are animated.
    LazyRow(
        modifier = modifier
            .doNotShrinkHeight(alignment = Alignment.Top)
            .animateContentSize(),
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = 8.dp
        ),
        flingBehavior = behavior,
        content = content,
    )
}
