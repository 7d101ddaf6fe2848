/*
 * Row view for one typed search. A tap on the row reports Click and a tap on its delete button
 * reports Delete, each with the text shown. The binding is only set in onFinishInflate, so bindTo
 * may be called only on an inflated view; otherwise the lateinit access throws.
 */
package no.renrolor.radio.feature.search.view.typedsearchhistory

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.search.databinding.ViewTypedSearchHistoryItemBinding

class TypedSearchHistoryItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private lateinit var binding: ViewTypedSearchHistoryItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding to this works because the layout's children are already attached when
        // onFinishInflate runs.
        binding = ViewTypedSearchHistoryItemBinding.bind(this)
    }

    fun bindTo(typedSearch: String, typedSearchHistoryClicked: (ClickType, String) -> Unit) {
        binding.textViewTypedSearch.text = typedSearch
        // Both listeners capture typedSearch, so a reused view reports the text it now shows, not
        // an earlier one.
        setOnClickListener { typedSearchHistoryClicked(ClickType.Click, typedSearch) }
        binding.buttonDeleteTypedSearch.setOnClickListener { typedSearchHistoryClicked(ClickType.Delete, typedSearch) }
    }

    enum class ClickType { Delete, Click }
}
