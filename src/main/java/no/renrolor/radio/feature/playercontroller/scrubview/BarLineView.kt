/*
 * Draws the scrub bar line as a scaled background drawable. When an index point exists, it punches
 * a transparent notch at the left edge, where the index icon sits. bindTo sets the background and
 * decides whether the notch exists, and onDraw clears it after the normal drawing.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.ScaleDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import no.renrolor.radio.feature.playercontroller.IndexPoint
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.style.extensions.getPx

class BarLineView(
        context: Context,
        attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    init {
        // CLEAR only erases to transparent when the view draws into its own layer; without one it
        // would erase what lies beneath the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    private var rect: RectF? = null
    private var clearPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * The scale width of -1 leaves the width unscaled, so only the height is scaled by barHeight.
     */
    fun bindTo(barHeight: Float, indexPoint: IndexPoint?) {
        background = ScaleDrawable(
                ContextCompat.getDrawable(context, R.drawable.scrub_bar),
                Gravity.CENTER,
                -1f,
                barHeight
        ).apply {
            // Must not be 0, since a ScaleDrawable at level 0 draws nothing.
            level = 10
        }

        // The rect stays null when there is no index point, so onDraw clears nothing.
        rect = indexPoint?.let { createClearRectForIcon() }
    }

    /**
     * The rect is getPx(12) wide and getPx(18) tall, centred on the seek bar height. For example,
     * a height of 48 with an icon of 18 gives top 15 and bottom 33.
     */
    private fun createClearRectForIcon(): RectF {
        val right = getPx(12)
        val playerHeight = resources.getDimension(R.dimen.fullscreen_seek_bar_height)
        val iconSize = getPx(18)
        val top = (playerHeight / 2) - (iconSize / 2f)
        val bottom = top + iconSize
        return RectF(0f, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rect?.let {
            canvas.drawRect(it, clearPaint)
        }
    }
}
