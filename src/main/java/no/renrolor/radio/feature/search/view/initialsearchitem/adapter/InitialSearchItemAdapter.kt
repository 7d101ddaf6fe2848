/*
 * Shows the initial search screen's mixed list in a RecyclerView and picks one of four custom
 * views for each item. getItemViewType turns each item's viewType enum into its ordinal.
 * onCreateViewHolder maps that ordinal back to the enum, inflates the matching layout and wraps it
 * in a typed holder. onBindViewHolder casts both the holder and the item, then passes the data and
 * the listener callbacks into the view. List updates go through ListAdapter, which uses
 * InitialSearchItemsDiffUtil to decide which rows changed.
 */
package no.renrolor.radio.feature.search.view.initialsearchitem.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.model.Category
import no.renrolor.radio.feature.search.model.EmptySearchResultItem
import no.renrolor.radio.feature.search.model.HeaderTitleSearchItem
import no.renrolor.radio.feature.search.model.InitialSearchItemViewType
import no.renrolor.radio.feature.search.model.InitialSearchItems
import no.renrolor.radio.feature.search.model.SearchHistory
import no.renrolor.radio.feature.search.model.SearchHistoryItem
import no.renrolor.radio.feature.search.view.initialsearchitem.EmptySearchResultView
import no.renrolor.radio.feature.search.view.initialsearchitem.HeaderTitleItemView
import no.renrolor.radio.feature.search.view.initialsearchitem.category.CategoryItemView
import no.renrolor.radio.feature.search.view.initialsearchitem.searchhistory.SearchHistoryItemsView

class InitialSearchItemAdapter(
    private val listener: InitialSearchItemListener,
) : ListAdapter<InitialSearchItems, RecyclerView.ViewHolder>(
    InitialSearchItemsDiffUtil()
) {

    /**
     * Returns the enum ordinal, which onCreateViewHolder uses as an index into values(), so the
     * two stay in step as long as both use the same enum.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.viewType.ordinal
    }

    /**
     * The root view of each layout must be the named custom view, because the inflated View is
     * cast to it. A layout with a different root throws ClassCastException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (InitialSearchItemViewType.values()[viewType]) {
            InitialSearchItemViewType.CATEGORY -> CategoryViewHolder(
                inflate(
                    parent.context,
                    parent,
                    R.layout.view_search_category_item
                ) as CategoryItemView
            )

            InitialSearchItemViewType.TITLE -> TitleViewHolder(
                inflate(
                    parent.context,
                    parent,
                    R.layout.view_search_category_title_item
                ) as HeaderTitleItemView
            )

            InitialSearchItemViewType.SEARCH_HISTORY -> SearchHistoryViewHolder(
                inflate(
                    parent.context,
                    parent,
                    R.layout.view_search_history_items
                ) as SearchHistoryItemsView
            )

            InitialSearchItemViewType.SEARCH_RESULT_EMPTY -> EmptySearchResultViewHolder(
                inflate(
                    parent.context,
                    parent,
                    R.layout.view_empty_search_result_view
                ) as EmptySearchResultView
            )
        }
    }

    /**
     * Passing attachToRoot as false lets RecyclerView attach the view itself, while the parent is
     * still used to build the layout params.
     */
    private fun inflate(context: Context, parent: ViewGroup, layoutId: Int): View {
        val inflater = LayoutInflater.from(context)
        return inflater.inflate(layoutId, parent, false)
    }

    /**
     * Dispatches on the holder type and casts the item to the model that holder expects. If the
     * item at this position is not of that model class, a ClassCastException is thrown.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when {
            viewHolder is TitleViewHolder -> viewHolder.titleItemView.bindTo(item as HeaderTitleSearchItem)
            // The adapter position is passed into the category view, so the click callbacks report
            // the position the category had when it was bound.
            viewHolder is CategoryViewHolder -> viewHolder.categoryItemView.bindTo(
                item as Category,
                listener.onCategoryClicked,
                listener.onCategoryLongPressed,
                position
            )

            viewHolder is SearchHistoryViewHolder -> viewHolder.searchHistoryItemView.bindTo(
                item as SearchHistory,
                listener.onHistoryItemClicked,
                listener.onHistoryItemLongPressed,
                listener.onDeleteClicked
            )

            viewHolder is EmptySearchResultViewHolder -> viewHolder.noResultsView.bindTo(item as EmptySearchResultItem)
        }
    }

    /**
     * Holds the callbacks the hosting screen supplies, which the adapter forwards unchanged into
     * the category and search history views.
     */
    interface InitialSearchItemListener {
        val onCategoryClicked: (Category, Int) -> Unit
        val onCategoryLongPressed: (Category, Int) -> Unit
        val onHistoryItemClicked: (SearchHistoryItem) -> Unit
        val onHistoryItemLongPressed: (SearchHistoryItem) -> Unit
        val onDeleteClicked: (String) -> Unit
    }

    /**
     * Each holder keeps its view typed so that onBindViewHolder can call bindTo without a further
     * cast.
     */
    class CategoryViewHolder(val categoryItemView: CategoryItemView) :
        RecyclerView.ViewHolder(categoryItemView)

    class SearchHistoryViewHolder(val searchHistoryItemView: SearchHistoryItemsView) :
        RecyclerView.ViewHolder(searchHistoryItemView)

    class TitleViewHolder(val titleItemView: HeaderTitleItemView) :
        RecyclerView.ViewHolder(titleItemView)

    class EmptySearchResultViewHolder(val noResultsView: EmptySearchResultView) :
        RecyclerView.ViewHolder(noResultsView)
}
