package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.isVisible
import no.renrolor.radio.feature.myqueue.databinding.FragmentMyQueueBinding

class MyQueueFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private lateinit var binding: FragmentMyQueueBinding

    private var touchEventHandler: ((MotionEvent) -> Boolean)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Touch checks read this lateinit binding, so it must be set before any move event reaches
        // isOverscrollingTop.
        binding = FragmentMyQueueBinding.bind(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        if ((ev.action == MotionEvent.ACTION_MOVE || ev.action == MotionEvent.ACTION_SCROLL) &&
            isOverscrollingTop(ev)
        ) {
            // we're overscrolling on the top
            touchEventHandler?.invoke(ev)
        }
        // Always returns false, so children keep receiving the gesture. The handler only observes,
        // and its return value is ignored.
        return false
    }

    private fun isOverscrollingTop(event: MotionEvent): Boolean {
        val historySize = event.historySize
        // we need to be sure of the direction of the touch-action
        if (historySize < 1) {
            return false
        }
        val firstHistoricalY = event.getHistoricalY(0)
        // we're dragging in an upwards direction, and the recyclerview isn't scrollable upwards
        return event.y > firstHistoricalY + 5 &&
            !(binding.recyclerView.takeIf { it.isVisible }?.canScrollVertically(-1) ?: false)
    }

    fun setTouchEventHandler(handler: ((MotionEvent) -> Boolean)?) {
        touchEventHandler = handler
    }

    // Consume all touch events so they don't pass through to views below
    override fun onTouchEvent(ev: MotionEvent?): Boolean = true
}
