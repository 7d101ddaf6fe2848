/*
 * Shows a suggestion header row. The binding is attached to the inflated children once inflation
 * finishes, and bindTo writes the header's suggestQuery into the title text, so bindTo must be
 * called only after onFinishInflate.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.items

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import no.renrolor.radio.feature.search.databinding.ViewSearchSuggestItemBinding
import no.renrolor.radio.feature.search.model.SearchSuggestHeader

class SuggestItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private lateinit var binding: ViewSearchSuggestItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewSearchSuggestItemBinding.bind(this)
    }

    fun bindTo(searchSuggestHeader: SearchSuggestHeader) {
        binding.textViewSuggestTitle.text = searchSuggestHeader.suggestQuery
    }
}
