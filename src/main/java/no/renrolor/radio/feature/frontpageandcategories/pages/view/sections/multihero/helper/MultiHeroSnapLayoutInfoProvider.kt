/*
 * Snaps the items of a horizontal lazy list to positions given by calculateSnapPosition, which
 * receives the item index, item count, item width and the usable viewport width. Each visible
 * item's distance from its own snap position is the shared measure. Fling snapping uses it to
 * choose a target offset, and snappedPosition uses it to report the item nearest its spot.
 * Everything reads lazyListState.layoutInfo at the moment of the call, so results follow the
 * latest layout pass. snapToIndex scrolls to a chosen index through the same position function.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero.helper

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import kotlin.math.abs
import kotlin.math.roundToInt

class MultiHeroSnapLayoutInfoProvider(
    private val itemCount: Int,
    private val lazyListState: LazyListState,
) : SnapLayoutInfoProvider {

    /**
     * Compose recomputes this only when the layout info it reads changes, so observers see a new
     * index after scrolling settles into a new layout.
     */
    val snappedPosition by derivedStateOf {
        val layoutInfo = layoutInfo
        val visibleItems = layoutInfo.visibleItemsInfo

        calculateSnappedItemIndex(visibleItems)
    }

    private val layoutInfo: LazyListLayoutInfo
        get() = lazyListState.layoutInfo

    /**
     * Returns the pixel distance the list must still move, picked from the distances of visible
     * items. With no visible items both bounds stay infinite.
     */
    override fun calculateSnapOffset(velocity: Float): Float {
        var lowerBoundOffset = Float.NEGATIVE_INFINITY
        var upperBoundOffset = Float.POSITIVE_INFINITY

        // Find closest item before and after its snap position.
        layoutInfo.visibleItemsInfo.forEach { item ->
            val offset = calculateDistanceToDesiredSnapPosition(
                layoutInfo, item
            )

            // Closest item at or before its snap position.
            if (offset <= 0 && offset > lowerBoundOffset) {
                lowerBoundOffset = offset
            }

            // Closest item at or after its snap position.
            if (offset >= 0 && offset < upperBoundOffset) {
                upperBoundOffset = offset
            }
        }

        // Example: distances -30 and 50 give lower -30 and upper 50. A forward fling returns 50, a
        // backward fling returns -30, and zero velocity returns -30 because it is nearer. With no
        // finite bound the result is 0.
        return when {
            // Scrolling forwards
            velocity > 0f -> upperBoundOffset

            // Scrolling backwards
            velocity < 0f -> lowerBoundOffset

            // Snap to the nearer bound
            else -> listOf(lowerBoundOffset, upperBoundOffset)
                .filter { it.isFinite() }
                .minByOrNull { abs(it) } ?: 0f
        }
    }

    suspend fun snapToIndex(index: Int) {
        val layoutInfo = layoutInfo

        // Usable width between the content paddings, matching the container size used in
        // calculateDistanceToDesiredSnapPosition.
        val viewportSize = layoutInfo.viewportSize.width -
                layoutInfo.beforeContentPadding -
                layoutInfo.afterContentPadding

        // The first visible item's width stands in for the target's width, which may not be laid
        // out yet; it is 0 when nothing is visible.
        val itemSize = itemSize

        val snapPosition = calculateSnapPosition(
            index = index, itemCount = itemCount,
            itemSize = itemSize, viewportSize = viewportSize
        ).roundToInt()

        // Negating the offset places the target item snapPosition pixels after the start of the
        // content area, rather than scrolled past it.
        lazyListState.animateScrollToItem(index = index, scrollOffset = -snapPosition)
    }

    private fun calculateSnappedItemIndex(visibleItems: List<LazyListItemInfo>): Int {
        // Item closest to its snap position; falls back to the first visible
        // item index when nothing is visible.
        val lowerBound = visibleItems.minByOrNull { item ->
            abs(calculateDistanceToDesiredSnapPosition(layoutInfo, item))
        }

        return lowerBound?.index ?: run {
            lazyListState.firstVisibleItemIndex
        }
    }

    private val itemSize: Int
        get() {
            val layoutInfo = layoutInfo

            return layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
        }

    /**
     * Calculate how far this item is from the nearest position where it could be snapped to.
     */
    private fun calculateDistanceToDesiredSnapPosition(
        layoutInfo: LazyListLayoutInfo,
        item: LazyListItemInfo,
    ): Float {
        // For example, a 400px viewport with 16px padding on each side gives a container of 368px.
        val containerSize = with(layoutInfo) {
            viewportSize.width -
                    beforeContentPadding -
                    afterContentPadding
        }

        val snapPosition =  calculateSnapPosition(
            index = item.index,
            itemCount = itemCount,
            viewportSize = containerSize,
            itemSize = item.size
        )

        // A negative result means the item sits before its snap position, and a positive one means
        // after it; calculateSnapOffset relies on this sign.
        return item.offset - snapPosition
    }
}
