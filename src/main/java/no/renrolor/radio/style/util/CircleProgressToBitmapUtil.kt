package no.renrolor.radio.style.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt

/** Draws a small progress circle into a bitmap, for use as a compound drawable. */
object CircleProgressToBitmapUtil {
    private const val START_ANGLE = 270f
    private const val SIZE_DP = 16
    private const val STROKE_DP = 2

    /** [percent] (0..100) of the circle in [startColor], the rest in [endColor]. */
    fun getBitmap(context: Context, percent: Int, @ColorInt startColor: Int, @ColorInt endColor: Int): Bitmap {
        val density = context.resources.displayMetrics.density
        val size = SIZE_DP * density
        val stroke = STROKE_DP * density
        val bitmap = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = stroke
        }
        val bounds = RectF(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2)
        paint.color = endColor
        canvas.drawArc(bounds, 0f, 360f, false, paint)
        paint.color = startColor
        canvas.drawArc(bounds, START_ANGLE, percent.coerceIn(0, 100) * 3.6f, false, paint)
        return bitmap
    }
}
