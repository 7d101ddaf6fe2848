/*
 * Wraps LazyRow with section defaults: item spacing and horizontal content padding from dimension
 * resources, plus the standard fling. A caller can pass its own LazyListState to keep or observe
 * the scroll position. Otherwise one is remembered at each call site.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.style.composable.modifiers.doNotShrinkHeight

/**
 * content is a LazyListScope builder, so callers add entries with item or items rather than
 * emitting composables directly.
 */
@Composable
fun SectionRow(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    spacing: Dp = dimensionResource(id = R.dimen.plug_space_large),
    behavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: LazyListScope.() -> Unit
) {
    // contentPadding, unlike padding on the modifier, lets items scroll through the padded edges
    // while the first and last items still rest inset.
    LazyRow(
        modifier = modifier.doNotShrinkHeight(Alignment.Top).animateContentSize(),
        state = state,
        contentPadding = PaddingValues(horizontal = dimensionResource(id = R.dimen.pages_horizontal_padding)),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        flingBehavior = behavior,
        content = content,
    )
}
