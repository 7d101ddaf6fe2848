/*
 * A Toolbar that takes its title and subtitle colour from the theme's nrkColorContrastLight
 * attribute.
 */
package no.renrolor.radio.style.view.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import no.renrolor.radio.style.R
import no.renrolor.radio.style.extensions.getAttrColor

/** The app's View toolbar: NRK colours on a transparent background. */
class NrkToolbarView(context: Context, attributeSet: AttributeSet?) : Toolbar(context, attributeSet) {
    init {
        // Read once at construction, so a later theme change does not recolour the text.
        val textColor = context.getAttrColor(R.attr.nrkColorContrastLight)
        setTitleTextColor(textColor)
        setSubtitleTextColor(textColor)
    }
}
