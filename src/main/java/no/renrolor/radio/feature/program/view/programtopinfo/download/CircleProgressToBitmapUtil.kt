/*
 * Renders a download progress ring into a new square bitmap sized in density-independent units,
 * for use as an image in a view. Both public methods draw a background ring first and then a
 * progress arc on top of it. The arc starts at the top and sweeps clockwise by the share
 * part/total of a full turn. getBitmap also strokes a cross through the middle with the arc paint.
 * The private paint builders run on every call, so no state is kept between calls.
 */
package no.renrolor.radio.feature.program.view.programtopinfo.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import no.renrolor.radio.style.R
import no.renrolor.radio.style.extensions.getAttrColor

object CircleProgressToBitmapUtil {
    private const val START_ANGEL = 270
    private const val FULL_CIRCLE = 360

    fun getBitmap(
        context: Context,
        part: Float,
        total: Float,
        padding: Int = 2,
    ): Bitmap {
        val scale = context.resources.displayMetrics.density
        val lineWidthArc = 3 * scale
        val totalSize = 30 * scale
        val paintArc = createArcPaint(lineWidthArc, context)
        val paintBackground = createCirclePaint(paintArc, lineWidthArc, context)

        // The sweep is in degrees. For example, part 25 of total 100 gives 90, and a total of zero
        // gives an infinite or NaN sweep.
        val angel = part / total * FULL_CIRCLE

        val bitmap = Bitmap.createBitmap(totalSize.toInt(), totalSize.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val x = totalSize / 2
        // The ring's stroke is centred on the radius, so padding and stroke width are subtracted.
        // At density 2 with padding 2, the bitmap is 60 px and the radius is (60 - 4 - 6) / 2 =
        // 25, centred at 30.
        val radius = (totalSize - (scale * padding) - lineWidthArc) / 2
        canvas.drawCircle(x, x, radius, paintBackground)

        val rectF = RectF()
        rectF.set(x - radius, x - radius, x + radius, x + radius)
        canvas.drawArc(rectF, START_ANGEL.toFloat(), angel, false, paintArc)

        // At density 2 the inset is 21 px, so the two diagonals run between 21 and 39 within the
        // 60 px bitmap.
        val factor = scale.times(10.5f)
        // Draws a cross inside the circle
        canvas.drawLine(0f + factor, 0f + factor, totalSize - factor, totalSize - factor, paintArc)
        canvas.drawLine(totalSize - factor, 0f + factor, 0f + factor, totalSize - factor, paintArc)
        return bitmap
    }

    fun getBitWithoutCrossMap(
        context: Context,
        part: Float,
        total: Float,
        padding: Int = 2,
    ): Bitmap {
        val scale = context.resources.displayMetrics.density
        val lineWidthArc = 3 * scale
        val totalSize = 30 * scale

        val paintArc = createArcWhitePaint(lineWidthArc, context)
        val paintBackground = createCirclePaint(paintArc, lineWidthArc, context)

        val angel = part / total * FULL_CIRCLE

        val bitmap = Bitmap.createBitmap(totalSize.toInt(), totalSize.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val x = totalSize / 2
        val radius = (totalSize - (scale * padding) - lineWidthArc) / 2
        canvas.drawCircle(x, x, radius, paintBackground)

        val rectF = RectF()
        rectF.set(x - radius, x - radius, x + radius, x + radius)
        canvas.drawArc(rectF, START_ANGEL.toFloat(), angel, false, paintArc)

        return bitmap
    }

    /**
     * Copies the arc paint's anti-aliasing and stroke style, so the background is drawn as a ring
     * rather than a filled disc, and then overrides the width and color.
     */
    private fun createCirclePaint(paintArc: Paint, lineWidthBackGround: Float, context: Context) = Paint().apply {
        set(paintArc)
        strokeWidth = lineWidthBackGround
        color = Color.parseColor("#2A495A")
    }

    private fun createArcPaint(lineWidthArc: Float, context: Context) = Paint().apply {
        with(this) {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = lineWidthArc
            color = context.getAttrColor(R.attr.nrkColorLight)
        }
    }

    private fun createArcWhitePaint(lineWidthArc: Float, context: Context) = Paint().apply {
        with(this) {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeWidth = lineWidthArc
            color = Color.parseColor("#FFFFFF")
        }
    }
}
