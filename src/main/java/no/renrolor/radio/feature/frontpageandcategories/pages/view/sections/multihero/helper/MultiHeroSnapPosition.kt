package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero.helper

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Where in the row's viewport the item at [index] rests when snapped: the first item at the start,
 * the last at the end, the others in the middle.
 */
internal fun calculateSnapPosition(index: Int, itemCount: Int, itemSize: Int, viewportSize: Int): Float =
    when (index) {
        0 -> 0f
        itemCount - 1 -> (viewportSize - itemSize).toFloat()
        else -> (viewportSize - itemSize) / 2f
    }

@Composable
internal fun rememberMultiHeroSnapLayoutInfoProvider(itemCount: Int, lazyListState: LazyListState): MultiHeroSnapLayoutInfoProvider =
    remember(itemCount, lazyListState) { MultiHeroSnapLayoutInfoProvider(itemCount, lazyListState) }
