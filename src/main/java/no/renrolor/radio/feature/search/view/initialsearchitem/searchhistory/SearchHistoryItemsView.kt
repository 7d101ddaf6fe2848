/*
 * Renders search-history rows. bindTo clears the layout, then inflates one row for each
 * SearchHistory item, attaches it to this LinearLayout and passes it the click, long-press and
 * delete callbacks.
 */
package no.renrolor.radio.feature.search.view.initialsearchitem.searchhistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import no.renrolor.radio.feature.search.databinding.ViewSearchHistoryItemBinding
import no.renrolor.radio.feature.search.model.SearchHistory
import no.renrolor.radio.feature.search.model.SearchHistoryItem

/** The search history: a row for each search hit that the user opened. */
class SearchHistoryItemsView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    fun bindTo(
        searchHistory: SearchHistory,
        onItemClicked: (SearchHistoryItem) -> Unit,
        onItemLongPressed: (SearchHistoryItem) -> Unit,
        onDeleteClicked: (deleteLink: String) -> Unit
    ) {
        // Clearing first means a rebind after a deletion or refetch replaces the rows instead of
        // adding to them. An empty history leaves the layout empty.
        removeAllViews()
        searchHistory.searchHistoryItems.forEach {
            ViewSearchHistoryItemBinding.inflate(LayoutInflater.from(context), this, true).root
                .bindTo(it, onItemClicked, onItemLongPressed, onDeleteClicked)
        }
    }
}
