/*
 * Renders a span of text in a given typeface by setting that typeface on the paint.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.items

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    /**
     * Measuring uses the same typeface, so layout widths match the glyphs that are drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
