/*
 * Tells ListAdapter how to diff search items: equal ids mark the same item, and full equality
 * decides whether its contents changed and need to be bound again.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.items

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import no.renrolor.radio.feature.search.model.SearchResultAdapterItems

class SearchResultDiffUtil : DiffUtil.ItemCallback<SearchResultAdapterItems>() {

    override fun areItemsTheSame(old: SearchResultAdapterItems, new: SearchResultAdapterItems) = old.id == new.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(old: SearchResultAdapterItems, new: SearchResultAdapterItems) = old == new
}
