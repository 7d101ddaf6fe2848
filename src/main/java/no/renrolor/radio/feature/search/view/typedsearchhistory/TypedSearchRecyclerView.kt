/*
 * RecyclerView for the typed search history. It creates its adapter and a vertical
 * LinearLayoutManager on the first bindTo, then reuses that adapter for later lists. Call init
 * before the first bindTo, because the adapter takes the callback when it is created and a later
 * init does not reach it. hide uses GONE, so the hidden list takes no layout space.
 */
package no.renrolor.radio.feature.search.view.typedsearchhistory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TypedSearchRecyclerView(context: Context, attributeSet: AttributeSet? = null) :
    RecyclerView(context, attributeSet) {

    /**
     * If bindTo runs before init, reading this throws UninitializedPropertyAccessException.
     */
    private lateinit var typedSearchHistoryClicked: (TypedSearchHistoryItemView.ClickType, String) -> Unit

    fun init(typedSearchHistoryClicked: (TypedSearchHistoryItemView.ClickType, String) -> Unit) {
        this.typedSearchHistoryClicked = typedSearchHistoryClicked
    }

    fun bindTo(searchResultAdapterItems: List<String>) {
        val adapter = initRecyclerView()
        // submitList diffs the new list against the shown one, so only changed rows are rebound.
        adapter.submitList(searchResultAdapterItems)
    }

    private fun initRecyclerView(): TypedSearchHistoryAdapter {
        val adapter: TypedSearchHistoryAdapter
        if (this.adapter == null) {
            adapter = TypedSearchHistoryAdapter(typedSearchHistoryClicked = typedSearchHistoryClicked)
            val linearLayoutManager = LinearLayoutManager(context)
            // Tells RecyclerView that adapter changes do not alter its own size.
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            this.adapter = adapter
        } else {
            // This cast assumes no other adapter type was set on this view from outside.
            adapter = this.adapter as TypedSearchHistoryAdapter
        }
        return adapter
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
