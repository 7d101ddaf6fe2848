package no.renrolor.radio.style.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import no.renrolor.radio.style.R

/** An image button that writes its word (android:text) under its image, for a button that shows by its image alone. */
class WordImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(context, attrs) {

    private val word: CharSequence? = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run {
        getText(0).also { recycle() }
    }

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9f, resources.displayMetrics)
        color = ContextCompat.getColor(context, R.color.nrk_contrast_light)
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val word = word ?: return
        paint.textScaleX = 1f
        paint.textScaleX = minOf(1f, width / paint.measureText(word, 0, word.length)) // a long word is narrowed to fit
        canvas.drawText(word, 0, word.length, width / 2f, height - paint.descent(), paint)
    }
}
