/*
 * Shows a section header in search whose text is picked by the item's title kind, category or
 * search history. The layout is bound in onFinishInflate, so bindTo works only on an inflated
 * view.
 */
package no.renrolor.radio.feature.search.view.initialsearchitem

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.databinding.ViewSearchCategoryTitleItemBinding
import no.renrolor.radio.feature.search.model.HeaderTitleSearchItem

class HeaderTitleItemView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    private lateinit var binding: ViewSearchCategoryTitleItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewSearchCategoryTitleItemBinding.bind(this)
    }

    fun bindTo(headerTitleItem: HeaderTitleSearchItem) {
        // The when has no else branch, so every Title value must have a string here.
        binding.textViewHeaderTitle.text = when(headerTitleItem.title) {
            HeaderTitleSearchItem.Title.CATEGORY -> resources.getString(R.string.categories_header)
            HeaderTitleSearchItem.Title.SEARCH_HISTORY -> resources.getString(R.string.search_history_header)
        }
        // Clips drawing to the view's outline. This is set on every bind rather than once.
        clipToOutline = true
    }
}
