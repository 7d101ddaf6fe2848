/*
 * Shows one letter as a clickable view that hands that letter back to the caller. Its children are
 * looked up once XML inflation finishes, and bindTo then sets the text and replaces the click
 * listener for the letter being shown.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalAllContentLetterUi
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryLetter
import no.renrolor.radio.feature.frontpageandcategories.databinding.ViewAlphabeticalAllContentLetterBinding

class AlphabeticalAllContentLetterView : ConstraintLayout {
    private lateinit var binding: ViewAlphabeticalAllContentLetterBinding

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The child views exist only after inflation, so bindTo must not run before this point or
        // the lateinit binding throws.
        binding = ViewAlphabeticalAllContentLetterBinding.bind(this)
    }

    fun bindTo(alphabetLetterUi: AlphabeticalAllContentLetterUi, onClick: (AlphabeticalCategoryLetter) -> Unit) {
        binding.letter.text = alphabetLetterUi.letter
        binding.root.setOnClickListener { onClick(alphabetLetterUi) }
    }
}
