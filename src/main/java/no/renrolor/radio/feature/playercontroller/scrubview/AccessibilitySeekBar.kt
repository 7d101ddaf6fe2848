/*
 * A seek bar that maps a long content range onto progress values from 0 to 100 and reports the
 * position the user picks through scrubListener. bindTo stores the range and sets the thumb, and
 * the seek listener later converts the thumb back into a content position using that stored range.
 * Touch drags are reported once, when tracking stops. Other user changes made while the bar is not
 * pressed are reported at once.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

import kotlin.ranges.LongProgression

import no.renrolor.radio.feature.playercontroller.scrubview.models.ScrubModel

class AccessibilitySeekBar(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs),
                                                                    SeekableView {

    override var scrubListener: ScrubBarListener? = null
    private var contentRange: LongProgression = 0L..100L
    private inner class SeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // A touch drag keeps the bar pressed, so this reports only changes that are not drags;
            // drags are reported in onStopTrackingTouch.
            if (fromUser && !this@AccessibilitySeekBar.isPressed) {
                seekBar?.progress?.run {
                    val playerPosition = getContentPositionFromPercentage(this)
                    scrubListener?.onSlideStop(playerPosition)
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // no op
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.progress?.run {
                val playerPosition = getContentPositionFromPercentage(this)
                scrubListener?.onSlideStop(playerPosition)
            }
        }

    }

    init {
        setOnSeekBarChangeListener(SeekListener())
        // Must stay 100 to match the percentage math in both conversion helpers.
        max = 100
    }

    override fun bindTo(model: ScrubModel) {
        // Skipped while pressed so that player updates do not move the thumb under the user's
        // finger.
        if (this.isPressed) return
        contentRange = model.range
        this.progress = getProgressionPercentage(model.range, model.positionInRange)
    }

    override val isScrubSliding: Boolean
        get() = this.isPressed

    /**
     * For a range of 1000..3000 and pos 2000, this gives 1000 / 2000 = 0.5, which becomes progress
     * 50.
     */
    private fun getProgressionPercentage(range: LongProgression, pos: Long): Int {
        val division = (pos - range.first).toDouble() / (range.last - range.first)
        return (division * 100).toInt()
    }

    /**
     * This is the inverse of getProgressionPercentage: 50 over 1000..3000 gives 0.5 × 2000 + 1000
     * = 2000.
     */
    private fun getContentPositionFromPercentage(percentage: Int): Long {
        val f = percentage.toDouble() / 100
        val range = contentRange
        return (f * (range.last - range.first)).toLong() + range.first
    }
}
