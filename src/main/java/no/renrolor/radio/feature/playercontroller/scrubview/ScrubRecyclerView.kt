/*
 * Turns a horizontal list of bars into a scrub control. Each full scroll step reports the bar
 * under the middle of the visible range as a sliding position. Settling to idle, overscrolling an
 * edge or the adapter's bar callback reports a slide stop through scrubListener. bindTo only moves
 * the list once scrolling has been idle for over 500 ms, so incoming models do not pull the list
 * away from the user.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.ranges.until
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.renrolor.radio.feature.playercontroller.scrubview.models.BarViewModel
import no.renrolor.radio.feature.playercontroller.scrubview.models.ScrubModel
import timber.log.Timber

class ScrubRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs), SeekableView {

    private inner class ScrubLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

        /**
         * Consumed falls short of dx only at an edge. For example, dx 30 with 10 consumed gives
         * 20, the end, and dx -30 with -10 consumed gives -20, the start.
         */
        override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: RecyclerView.State): Int {
            val consumed = super.scrollHorizontallyBy(dx, recycler, state)
            val overScroll = dx - consumed

            if (overScroll > 0) {
                onOverScroll(true)
            } else if (overScroll < 0) {
                onOverScroll(false)
            } else {
                getPositionOfMarker()?.let {
                    onSliding(it)
                }
            }

            return consumed
        }

    }

    private inner class ScrollListener : OnScrollListener() {

        /**
         * Previous scroll state, so the start of a drag is detected once.
         */
        private var currentState = 0
        private var posWhenStartedDragging = -1L

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Every state change stamps lastScrollEvent, and canInsertModel measures its 500 ms
            // quiet period from that stamp.
            scrubBarIdle = newState == SCROLL_STATE_IDLE
            lastScrollEvent = System.currentTimeMillis()

            if (newState == SCROLL_STATE_DRAGGING && currentState != SCROLL_STATE_DRAGGING) {
                posWhenStartedDragging = currentPlayPos
            }

            // A fling or released drag coming to rest ends the scrub at the bar under the marker.
            if (newState == SCROLL_STATE_IDLE) {
                val posInMs = getPositionOfMarker() ?: return
                slideStop(posInMs)
            }

            currentState = newState
        }
    }

    private val _manager = ScrubLayoutManager(context)
    private val _adapter = ScrubViewAdapter { p -> slideStop(p) }

    override var scrubListener: ScrubBarListener? = null
    override var isScrubSliding: Boolean = false
        private set

    private var scrubBarIdle = true
    private var currentPlayPos = -1L
    private var lastOverScrollEvent = -1L
    private var lastScrollEvent = -1L

    private val canInsertModel: Boolean
        get() = scrubBarIdle && System.currentTimeMillis() > lastScrollEvent + 500

    init {
        layoutManager = _manager
        adapter = _adapter

        overScrollMode = OVER_SCROLL_NEVER
        itemAnimator = null

        addOnScrollListener(ScrollListener())
    }

    /**
     * currentPlayPos is updated even when the model is dropped. On the first submission, the
     * scroll runs a second later on the main thread. Later submissions scroll as soon as the diff
     * is committed.
     */
    override fun bindTo(model: ScrubModel) {
        currentPlayPos = model.positionInRange
        if (!canInsertModel) return

        val isEmpty = _adapter.itemCount == 0
        _adapter.submitList(model.items) {
            if (isEmpty) {
                GlobalScope.launch {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        onModelSubmitted(model)
                    }
                }
            } else {
                onModelSubmitted(model)
            }
        }
    }

    /**
     * Get where the value fits percentage wise in the range.
     * [value] 4000L
     * [range] 3000L until 5000L, last - first = 1999
     * function returns (4000 - 3000) / 1999
     */
    private fun getPercentageOfRange(value: Long, range: LongProgression): Float {
        return (value - range.first).toFloat() / (range.last - range.first)
    }

    private fun onModelSubmitted(model: ScrubModel) {
        // This is checked again because scrolling may have started since submitList.
        if (!canInsertModel) return

        // Picks the bar whose end (start plus secondsBetweenBars seconds) is nearest the play
        // position, and ties keep the earlier bar. For example, with bars at 0 and 10000, 10 s
        // spacing and position 12000, the diffs are 2000 and 8000, so the first bar wins.
        var closest = model.items.firstOrNull()

        if (closest != null && model.items.size > 1) {
            var diff = Math.abs(model.positionInRange - (closest.representativePosition + (model.secondsBetweenBars * 1000)))
            for (item in model.items.drop(1)) {
                val newDiff = Math.abs(model.positionInRange - (item.representativePosition + (model.secondsBetweenBars * 1000)))
                if (diff > newDiff) {
                    diff = newDiff
                    closest = item
                }
            }
        }

        val closestBar = closest ?: return
        val index = model.items.indexOf(closestBar)

        if (index < 0) return

        // There is no child to measure until bars are attached, and then the scroll is skipped.
        val barWidth = getChildViewWidth() ?: return
        val barRange = closestBar.representativePosition until closestBar.representativePosition + (model.secondsBetweenBars * 1000)

        val offsetPercent = getPercentageOfRange(model.positionInRange, barRange)
        // For example, a 40 px bar with the position about halfway through its range gives -(20 +
        // 20) = -40.
        val offset = -((barWidth * offsetPercent).toInt() + (barWidth / 2))

        _manager.scrollToPositionWithOffset(index, offset)
    }

    private fun getPositionOfMarker(): Long? {
        with(_manager) {
            // With nothing visible, both finders return -1, so the middle index is -1 and null
            // comes back. Index 0 is never reported either.
            val middleIdx = (findFirstVisibleItemPosition() + findLastVisibleItemPosition()) / 2
            if (middleIdx < 1) return null

            return try {
                _adapter.currentList[middleIdx]?.representativePosition
            } catch (ex: IndexOutOfBoundsException) {
                null
            }
        }
    }

    private fun getChildViewWidth(): Int? = children.firstOrNull()?.width

    private fun onOverScroll(end: Boolean) {
        val now = System.currentTimeMillis()
        // This runs on every scroll step at an edge, so it reports at most once per second. The
        // timestamp only advances when a playable bar is found.
        if (now < lastOverScrollEvent + 1_000) return
        Timber.d("Overscrolled: $end")
        with(_adapter.currentList) {
            // Past the end, it picks the last playable bar. Past the start, it picks the first.
            val data = (if (end) findLast { it.playable } else find { it.playable }) ?: return

            slideStop(data.representativePosition)
            isScrubSliding = false
            lastOverScrollEvent = now
        }
    }

    private fun onSliding(position: Long) {
        scrubListener?.onSliding(position)
        isScrubSliding = true
    }

    /**
     * This is also the adapter's callback, so it receives positions from the bar views.
     */
    private fun slideStop(relativePos: Long) {
        scrubListener?.onSlideStop(relativePos)
        isScrubSliding = false
    }

}
