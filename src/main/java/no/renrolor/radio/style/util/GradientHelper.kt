/*
 * Builds a two-stop GradientDrawable in one colour whose opacity changes from one fraction to
 * another.
 */
package no.renrolor.radio.style.util

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Alphas are fractions scaled to 0..255 and truncated, so 0.5 becomes 127; the colour's own alpha
 * is replaced, not multiplied.
 */
object GradientHelper {
    /** A gradient of [startColor] from [startAlpha] to [endAlpha] (0..1), in [orientation]. */
    fun makeLinearGradient(
        @ColorInt startColor: Int,
        startAlpha: Float,
        endAlpha: Float,
        orientation: GradientDrawable.Orientation,
    ): GradientDrawable = GradientDrawable(
        orientation,
        intArrayOf(
            ColorUtils.setAlphaComponent(startColor, (startAlpha * 255).toInt()),
            ColorUtils.setAlphaComponent(startColor, (endAlpha * 255).toInt()),
        ),
    )
}
