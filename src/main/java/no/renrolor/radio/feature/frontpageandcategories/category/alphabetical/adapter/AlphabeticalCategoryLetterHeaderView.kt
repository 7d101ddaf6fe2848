/*
 * Displays a header letter as plain text with no click handling. The binding to its children is
 * made once XML inflation finishes, so bindTo works only after that point, and on each reuse it
 * only replaces the text.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryLetterHeaderUi
import no.renrolor.radio.feature.frontpageandcategories.databinding.ViewAlphabeticalCategoryLetterHeaderBinding

class AlphabeticalCategoryLetterHeaderView : ConstraintLayout {
    private lateinit var binding: ViewAlphabeticalCategoryLetterHeaderBinding

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewAlphabeticalCategoryLetterHeaderBinding.bind(this)
    }

    fun bindTo(alphabetCategoryLetterHeaderUi: AlphabeticalCategoryLetterHeaderUi) {
        binding.textViewLetter.text = alphabetCategoryLetterHeaderUi.letter
    }
}
