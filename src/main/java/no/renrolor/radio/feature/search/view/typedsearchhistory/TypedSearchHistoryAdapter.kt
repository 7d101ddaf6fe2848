/*
 * Shows typed search strings as a list of rows. Each row is inflated as a
 * TypedSearchHistoryItemView and is given its string and the shared click callback when bound.
 * ListAdapter uses TypedSearchHistoryDiffUtil to work out which rows changed between lists.
 */
package no.renrolor.radio.feature.search.view.typedsearchhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.search.R

class TypedSearchHistoryAdapter(
    private val typedSearchHistoryClicked: (TypedSearchHistoryItemView.ClickType, String) -> Unit
) : ListAdapter<String, TypedSearchHistoryAdapter.TypedSearchItemItemViewHolder>(TypedSearchHistoryDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypedSearchItemItemViewHolder {
        // The cast needs the layout's root element to be a TypedSearchHistoryItemView; any other
        // root throws ClassCastException here.
        return TypedSearchItemItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_typed_search_history_item, parent, false
            ) as TypedSearchHistoryItemView
        )
    }

    override fun onBindViewHolder(holder: TypedSearchItemItemViewHolder, position: Int) {
        val typedSearch = getItem(position)
        // Holders are recycled, so each bind sets new listeners and the callback then reports the
        // string at this position.
        holder.typedSearchHistoryItemView.bindTo(typedSearch, typedSearchHistoryClicked)
    }

    class TypedSearchItemItemViewHolder(val typedSearchHistoryItemView: TypedSearchHistoryItemView) :
        RecyclerView.ViewHolder(typedSearchHistoryItemView)
}
