/*
 * Shows one search history entry and wires up its taps. The binding is made in onFinishInflate
 * from children that are already inflated, so bindTo works only after inflation. Each bindTo call
 * replaces the earlier listeners, so a recycled view reports the new item.
 */
package no.renrolor.radio.feature.search.view.initialsearchitem.searchhistory

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.search.databinding.ViewSearchHistoryItemBinding
import no.renrolor.radio.feature.search.model.SearchHistoryItem
import no.renrolor.radio.style.view.ImageLoader

/** A search hit that the user opened: its image and title; its menu button deletes it from the history. */
class SearchHistoryItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private lateinit var binding: ViewSearchHistoryItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Uses bind rather than inflate, because the children come from the layout that inflated
        // this view.
        binding = ViewSearchHistoryItemBinding.bind(this)
    }

    fun bindTo(
        item: SearchHistoryItem,
        onItemClicked: (SearchHistoryItem) -> Unit,
        onItemLongPressed: (SearchHistoryItem) -> Unit,
        onDeleteClicked: (deleteLink: String) -> Unit
    ) {
        binding.textViewSeriesTitle.text = item.title
        ImageLoader.loadImage(binding.imageViewSeries, item.images)
        setOnClickListener { onItemClicked(item) }
        // Returning true consumes the long press, so no click follows it.
        setOnLongClickListener { onItemLongPressed(item); true }
        // The menu button hands on only the deleteLink, not the whole item.
        binding.buttonMenu.setOnClickListener { onDeleteClicked(item.deleteLink) }
    }
}
