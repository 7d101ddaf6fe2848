/*
 * Shows a vertical column of letter labels, each given an equal share of the view's height.
 * setLetters rebuilds the labels from a list and passes each tap to the caller's callback.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/** The letters of an A–Z list down its side; tapping one jumps the list to that letter. */
class AlphabeticalCategoryFastScrollView(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    /**
     * Removes the earlier labels first, so repeated calls replace the letters instead of stacking
     * them. The view is hidden for an empty list and shown otherwise.
     */
    fun setLetters(letters: List<String>, onLetterClick: (String) -> Unit) {
        removeAllViews()
        // A height of 0 with weight 1 splits the height evenly. For example, 29 letters each get
        // one 29th of it.
        letters.forEach { letter ->
            addView(
                TextView(context).apply {
                    text = letter
                    gravity = Gravity.CENTER
                    setTextColor(0xFFFFFFFF.toInt())
                    setOnClickListener { onLetterClick(letter) }
                },
                LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f),
            )
        }
        isVisible = letters.isNotEmpty()
    }
}
