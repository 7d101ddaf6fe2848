/*
 * One bar in the scrub strip, driven by a BarViewModel. bindTo picks the index icon, sets the
 * click action, sets the buffered tint, passes the height and index point to the bar line, and
 * sets visibility. Binding happens in onFinishInflate, so bindTo works only on an inflated view.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import no.renrolor.radio.feature.playercontroller.IndexPoint
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.ViewBarBinding
import no.renrolor.radio.feature.playercontroller.scrubview.models.BarViewModel

class BarView(
        context: Context,
        attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    /**
     * Accessing this before onFinishInflate throws, because it is lateinit.
     */
    private lateinit var binding: ViewBarBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewBarBinding.bind(this)
    }

    fun bindTo(model: BarViewModel, onIndexClick: (Long) -> Unit) {
        setIndexImage(model.indexPoint)
        setClickListener(model.indexPoint, onIndexClick)
        setBuffered(model.buffered)
        binding.barLine.bindTo(model.height, model.indexPoint)
        // INVISIBLE rather than GONE, so a hidden bar still keeps its space in the strip.
        visibility = if (model.visible) View.VISIBLE else View.INVISIBLE
    }

    private fun setIndexImage(indexPoint: IndexPoint?) {
        // A music index shows the note icon, any other index shows the mark, and no index hides
        // both.
        when {
            indexPoint?.isMusic == true -> {
                binding.indexMark.isVisible = false
                binding.indexNote.isVisible = true
            }

            indexPoint != null -> {
                binding.indexMark.isVisible = true
                binding.indexNote.isVisible = false
            }

            else -> {
                binding.indexNote.isVisible = false
                binding.indexMark.isVisible = false
            }
        }
    }

    private fun setClickListener(
            indexPoint: IndexPoint?,
            onIndexClick: (Long) -> Unit
    ) {
        // With no index point the listener is set to null, so an earlier click action from a
        // reused view is dropped; a click passes index.start.
        setOnClickListener(indexPoint?.let { index -> View.OnClickListener { onIndexClick(index.start) } })
    }

    private fun setBuffered(buffered: Boolean) {
        // Buffered bars are tinted white; all others get scrub_bar_color.
        binding.barLine.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                        context,
                        if (buffered) {
                            R.color.white
                        } else {
                            R.color.scrub_bar_color
                        }
                )
        )
    }
}
