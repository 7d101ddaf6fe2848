/*
 * Feeds a RecyclerView with a mixed list of search suggestions, group headers, result rows and
 * load-more buttons. The view type of each item is the ordinal of its ViewType. onCreateViewHolder
 * maps that ordinal back to a ViewType, inflates the matching layout and wraps it in a typed
 * holder. onBindViewHolder picks a branch by holder class, casts the item, and passes it to that
 * view's bindTo together with callbacks from SearchResultListener. Changes to the list are
 * computed by ListAdapter using SearchResultDiffUtil.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.model.LoadMoreItem
import no.renrolor.radio.feature.search.model.SearchResultAdapterItems
import no.renrolor.radio.feature.search.model.SearchResultHeader
import no.renrolor.radio.feature.search.model.SearchResultItem
import no.renrolor.radio.feature.search.model.SearchSuggestHeader
import no.renrolor.radio.feature.search.model.ViewType

class SearchResultAdapter(
    private val searchResultListener: SearchResultListener,
    private val lazyLoadEnabled: Boolean
) : ListAdapter<SearchResultAdapterItems, RecyclerView.ViewHolder>(SearchResultDiffUtil()) {

    /**
     * The ordinal is looked up again in ViewType.values() during creation, so an item whose
     * viewType is the second declared constant gets ordinal 1 and the layout for that constant.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.values()[viewType]) {
            ViewType.RESULT -> {
                // The root of each layout must be the named custom view, or the cast throws
                // ClassCastException.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_search_result_item,
                    parent,
                    false
                ) as SearchResultItemView

                ResultItemItemViewHolder(view)
            }
            ViewType.LOAD_MORE_BUTTON -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_search_result_load_more_item,
                    parent,
                    false
                ) as LoadMoreItemView
                LoadMoreItemViewHolder(view)
            }
            ViewType.HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_search_result_header_item,
                    parent,
                    false
                ) as ResultHeaderTitleItemView
                HeaderItemViewHolder(view)
            }
            ViewType.SUGGEST -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.view_search_suggest_item,
                    parent,
                    false
                ) as SuggestItemView
                SuggestItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below assume that an item's class matches its viewType, since the holder was
        // created from that viewType; a mismatch throws here.
        val resultItem = getItem(position)
        when (holder) {
            is ResultItemItemViewHolder -> holder.resultItemView.bindTo(
                resultItem as SearchResultItem,
                searchResultListener.searchResultClicked,
                searchResultListener.searchResultLongPressed
            )
            is HeaderItemViewHolder -> holder.resultItemView.bindTo(resultItem as SearchResultHeader)
            is LoadMoreItemViewHolder -> holder.loadMoreView.bindTo(resultItem as LoadMoreItem, searchResultListener.loadMoreListener)
            is SuggestItemViewHolder -> holder.suggestItemView.bindTo(resultItem as SearchSuggestHeader)
        }
    }

    /**
     * The host supplies these callbacks: result rows receive the click and long-press lambdas, and
     * load-more rows receive loadMoreListener.
     */
    interface SearchResultListener {
        val searchResultClicked: (SearchResultItem) -> Unit
        val searchResultLongPressed: (SearchResultItem) -> Unit
        val loadMoreListener: (LoadMoreItem) -> Unit
    }

    /**
     * These holders only expose the typed view, so onBindViewHolder can call bindTo without
     * casting the view.
     */
    class HeaderItemViewHolder(val resultItemView: ResultHeaderTitleItemView) : RecyclerView.ViewHolder(resultItemView)
    class SuggestItemViewHolder(val suggestItemView: SuggestItemView) : RecyclerView.ViewHolder(suggestItemView)
    class ResultItemItemViewHolder(val resultItemView: SearchResultItemView) : RecyclerView.ViewHolder(resultItemView)
    class LoadMoreItemViewHolder(val loadMoreView: LoadMoreItemView) : RecyclerView.ViewHolder(loadMoreView)
}
