/*
 * A vertical list of search results that builds its adapter and layout manager on the first bindTo
 * and afterwards only submits new lists. Once the user starts dragging a non-empty list, the
 * keyboard is closed.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.page

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import no.renrolor.radio.feature.search.model.SearchResultAdapterItems
import no.renrolor.radio.feature.search.view.searchresult.adapter.items.SearchResultAdapter
import no.renrolor.radio.style.extensions.closeKeyboard

class SearchResultRecyclerView(context: Context, attributeSet: AttributeSet? = null) :
    RecyclerView(context, attributeSet) {

    override fun onFinishInflate() {
        super.onFinishInflate()

        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // A list with no adapter or no items leaves the keyboard open, so dragging over no
                // results does not dismiss it.
                if (newState ==  SCROLL_STATE_DRAGGING && (adapter?.itemCount ?: 0) > 0) {
                    this@SearchResultRecyclerView.closeKeyboard()
                }
            }
        })
    }

    fun bindTo(
        searchResultAdapterItems: List<SearchResultAdapterItems>,
        searchResultListener: SearchResultAdapter.SearchResultListener,
        lazyLoadEnabled: Boolean
    ) {
        initRecyclerView(searchResultListener, lazyLoadEnabled).submitList(searchResultAdapterItems)
    }

    private fun initRecyclerView(
        searchResultListener: SearchResultAdapter.SearchResultListener,
        lazyLoadEnabled: Boolean
    ): SearchResultAdapter {
        // The listener and lazyLoadEnabled are used only when the adapter is first created. Later
        // calls reuse the existing adapter and ignore these arguments.
        return if (adapter == null) {
            val adapter = SearchResultAdapter(searchResultListener, lazyLoadEnabled)
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            linearLayoutManager.initialPrefetchItemCount = 7
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            this.adapter = adapter
            // With no item animator, list updates appear without change animations.
            itemAnimator = null
            adapter
        } else {
            // Any adapter set on this view from elsewhere must be a SearchResultAdapter, or this
            // cast throws.
            adapter as SearchResultAdapter
        }
    }
}
