/*
 * Picks the scrub implementation once, at construction. With TalkBack on, it hides the bar list
 * and its centre view and inflates an accessibility seek bar; otherwise it uses the scrolling bar
 * list. bindTo, isScrubSliding and setOnScrubListener forward to whichever view is active.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import no.renrolor.radio.feature.playercontroller.databinding.ViewScrubBinding
import no.renrolor.radio.feature.playercontroller.isTalkBack
import no.renrolor.radio.feature.playercontroller.scrubview.models.ScrubModel

class ScrubView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val isAccessibilitySeekBar = context.isTalkBack
    private var accessibilitySlider: AccessibilitySeekBar? = null
    private val binding = ViewScrubBinding.inflate(LayoutInflater.from(context), this)

    init {
        if (isAccessibilitySeekBar) {
            binding.scrubRecycler.visibility = GONE
            binding.scrubRecyclerCenter.visibility = GONE
            accessibilitySlider = binding.accessibilityStub.inflate() as AccessibilitySeekBar
        }
    }

    private fun getSeekableView(): SeekableView {
        // Falls back to the bar list when no slider was inflated.
        return if (isAccessibilitySeekBar && accessibilitySlider != null) {
            accessibilitySlider!!
        } else {
            binding.scrubRecycler
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed && !isAccessibilitySeekBar) {
            setRecyclerPadding()
        }
    }

    fun bindTo(model: ScrubModel) = getSeekableView().bindTo(model)

    fun isScrubSliding() = getSeekableView().isScrubSliding

    fun setOnScrubListener(listener: ScrubBarListener) {
        getSeekableView().scrubListener = listener
    }

    /**
     * Padding of half the width on each side, with clipToPadding off, lets the first and last bars
     * scroll to the middle. It is rerun whenever the layout bounds change.
     */
    private fun setRecyclerPadding() {
        binding.scrubRecycler.apply {
            val padding = width / 2
            clipToPadding = false
            setPadding(padding, paddingTop, padding, paddingBottom)
        }
    }
}
