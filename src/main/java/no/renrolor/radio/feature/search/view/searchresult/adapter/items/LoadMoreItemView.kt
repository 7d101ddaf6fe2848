/*
 * A list row holding a single button that asks for more results from one search group. The binding
 * is created only after inflation finishes. bindTo then wires the click to the caller's listener
 * and picks a button label for the item's group type.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.items

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.databinding.ViewSearchResultLoadMoreItemBinding
import no.renrolor.radio.feature.search.model.LoadMoreItem
import no.renrolor.radio.feature.search.model.SearchGroupType

class LoadMoreItemView(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    private lateinit var binding: ViewSearchResultLoadMoreItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // bindTo must not run before this point, since the lateinit binding would throw if read
        // while unset.
        binding = ViewSearchResultLoadMoreItemBinding.bind(this)
    }

    fun bindTo(loadMoreItem: LoadMoreItem, loadMoreListener: (LoadMoreItem) -> Unit) {
        // The lambda captures this item, so rebinding a recycled view replaces the earlier click
        // target.
        binding.buttonLoadMore.setOnClickListener { loadMoreListener(loadMoreItem) }

        // The when is used as a value and has no else branch, so a new group type will not compile
        // until it gets a label here.
        binding.buttonLoadMore.text = when (loadMoreItem.type) {
            SearchGroupType.CHANNEL -> resources.getString(R.string.load_more_channel)
            SearchGroupType.CATEGORIES -> resources.getString(R.string.load_more_category)
            SearchGroupType.SERIES -> resources.getString(R.string.load_more_series)
            SearchGroupType.EPISODES -> resources.getString(R.string.load_more_episodes)
            SearchGroupType.CONTENT -> resources.getString(R.string.load_more_contents)
            SearchGroupType.CONTRIBUTORS -> resources.getString(R.string.load_more_contributors)
        }
    }
}
