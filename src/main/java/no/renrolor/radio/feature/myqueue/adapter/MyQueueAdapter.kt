/*
 * Shows a mixed list of queue items, history items, news items, headers, teasers and a now-playing
 * row in a RecyclerView. Each item's viewType picks both the holder subclass and the layout, and
 * the constructor callbacks receive every click, drag and swipe. New lists arrive through
 * ListAdapter's submitList and are diffed by MyQueueDiffUtil. After each change, a same-size list
 * whose ids differ at any position forces a full rebind. Drag and swipe work only once the caller
 * attaches itemTouchCallback to the RecyclerView.
 */
package no.renrolor.radio.feature.myqueue.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.myqueue.R
import no.renrolor.radio.feature.myqueue.model.MyQueueListHeaderUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListHistoryItemUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListItemUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListNewsatomUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListQueueItemUI
import no.renrolor.radio.feature.myqueue.model.MyQueueNowPlayingUI
import no.renrolor.radio.feature.myqueue.model.MyQueueTeaserAction
import no.renrolor.radio.feature.myqueue.model.ViewType
import no.renrolor.radio.feature.myqueue.view.MyQueueEmptyView
import no.renrolor.radio.feature.myqueue.view.MyQueueHeaderView
import no.renrolor.radio.feature.myqueue.view.MyQueueHistoryItemView
import no.renrolor.radio.feature.myqueue.view.MyQueueItemView
import no.renrolor.radio.feature.myqueue.view.MyQueueNewsAtomHeaderView
import no.renrolor.radio.feature.myqueue.view.MyQueueNewsatomItemView
import no.renrolor.radio.feature.myqueue.view.MyQueueNotLoggedInView
import no.renrolor.radio.feature.myqueue.view.MyQueueNowPlayingView
import no.renrolor.radio.feature.myqueue.view.MyQueueOnboardingTeaserView
import timber.log.Timber

class MyQueueAdapter(
    private val onMyQueueItemMoved: (oldPosition: Int, newPosition: Int) -> Unit,
    private val onItemClicked: (MyQueueListItemUI) -> Unit,
    private val onItemSwiped: (Int) -> Unit,
    private val onOptionsClick: (MyQueueListItemUI) -> Unit,
    private val onTeaserAction: (MyQueueTeaserAction) -> Unit,
    private val onHeaderSeeAllButtonClick: (MyQueueListHeaderUI.HeaderButton) -> Unit,
) :
    ListAdapter<MyQueueListItemUI, MyQueueAdapter.MyQueueHolder>(MyQueueDiffUtil()) {

    /**
     * One helper per adapter, whose callback routes moves, drags, selection changes and swipes
     * back to this adapter's methods below.
     */
    private val itemTouchHelper = ItemTouchHelper(
        MyQueueItemMoveCallback(
            onMove = ::onItemMoved,
            onDrag = ::onDrag,
            onSelectedChange = ::onHolderSelectedChange,
            onSwiped = ::onItemSwiped
        )
    )

    /**
     * Returns the same helper instance on every read, so the host can call attachToRecyclerView on
     * it.
     */
    val itemTouchCallback get() = itemTouchHelper

    override fun getItemViewType(position: Int): Int {
        // The view type is the enum ordinal, and onCreateViewHolder turns it back into a constant
        // with values()[viewType], so both sides must keep using the same ViewType enum.
        return getItem(position).viewType.ordinal
    }

    /**
     * Equal item ids always give equal row ids, because the id's hashCode is widened from Int to
     * Long.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyQueueHolder {
        // This indexing is only valid for numbers produced by getItemViewType above.
        val type = ViewType.values()[viewType]
        val holder = when (type) {
            // The root view of each layout must be the listed view class, otherwise the cast
            // throws a ClassCastException when the holder is created.
            ViewType.Header -> MyQueueHolder.Header(inflate(R.layout.view_my_queue_header, parent) as MyQueueHeaderView)
            ViewType.NewsAtomHeader -> MyQueueHolder.NewsAtomHeader(inflate(R.layout.view_my_queue_news_header, parent) as MyQueueNewsAtomHeaderView)
            ViewType.MyQueueItem -> MyQueueHolder.Item(inflate(R.layout.view_my_queue_item, parent) as MyQueueItemView)
            ViewType.MyQueueEmpty -> MyQueueHolder.EmptyQueueItem(inflate(R.layout.view_my_queue_empty, parent) as MyQueueEmptyView)
            ViewType.MyQueueHistoryItem -> MyQueueHolder.HistoryItem(inflate(R.layout.view_my_queue_history_item, parent) as MyQueueHistoryItemView)
            ViewType.MyQueueNotLoggedInCard -> MyQueueHolder.NotLoggedIn(inflate(R.layout.view_my_queue_login_teaser, parent) as MyQueueNotLoggedInView)
            ViewType.MyQueueOnboardingCard -> MyQueueHolder.Onboarding(inflate(R.layout.view_my_queue_onboarding_teaser, parent) as MyQueueOnboardingTeaserView)
            ViewType.NewsAtomItem -> MyQueueHolder.NewsAtomItem(inflate(R.layout.view_my_queue_newsatom_item, parent) as MyQueueNewsatomItemView)
            ViewType.NowPlaying -> MyQueueHolder.NowPlaying(inflate(R.layout.view_my_queue_now_playing, parent) as MyQueueNowPlayingView)
        }
        // Every row is made clickable, whatever its type.
        holder.itemView.isClickable = true
        return holder
    }

    override fun onBindViewHolder(holder: MyQueueHolder, position: Int) {
        // Each cast below relies on the item's viewType matching the holder type, since the holder
        // was created or recycled for that same view type.
        val item = getItem(position)
        when (holder) {
            is MyQueueHolder.Header -> {
                holder.view.bindTo(item as MyQueueListHeaderUI, onHeaderSeeAllButtonClick)
            }
            is MyQueueHolder.Item -> {
                holder.view.bindTo(item as MyQueueListQueueItemUI, onItemClicked, onOptionsClick)
            }
            is MyQueueHolder.NotLoggedIn -> {
                // Teaser rows take no item data, only the teaser action callback.
                holder.view.bindTo(onTeaserAction)
            }
            is MyQueueHolder.Onboarding -> {
                holder.view.bindTo(onTeaserAction)
            }
            is MyQueueHolder.HistoryItem -> {
                holder.view.bindTo(item as MyQueueListHistoryItemUI, onItemClicked, onOptionsClick)
            }
            is MyQueueHolder.NewsAtomItem -> {
                holder.view.bindTo(item as MyQueueListNewsatomUI, onItemClicked)
            }
            is MyQueueHolder.NowPlaying -> {
                holder.view.bindTo(item as MyQueueNowPlayingUI, onItemClicked)
            }
            is MyQueueHolder.NewsAtomHeader -> {
                // No data needed
            }
            is MyQueueHolder.EmptyQueueItem -> {
                // No data needed
            }
        }
    }

    override fun onCurrentListChanged(
        previousList: MutableList<MyQueueListItemUI>,
        currentList: MutableList<MyQueueListItemUI>,
    ) {
        super.onCurrentListChanged(previousList, currentList)
        // For example, going from [A, B] to [B, A] keeps the size at two, but the id at position 0
        // differs, so all rows are rebound. A size change from [A] to [A, B] skips the full rebind
        // and relies on the diff alone.
        if (areListsSameSizeButDifferent(previousList, currentList)) {
            notifyDataSetChanged()
        }
    }

    private fun inflate(@LayoutRes layout: Int, parent: ViewGroup): View {
        // The parent is passed so the layout params resolve against it, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.context).inflate(layout, parent, false)
    }

    internal fun onDrag(fromPosition: Int, toPosition: Int) {
        Timber.d("On drag $fromPosition -> $toPosition")
        // Moves the row on screen only; the adapter's list stays unchanged until the owner submits
        // a new one.
        notifyItemMoved(fromPosition, toPosition)
    }

    internal fun onHolderSelectedChange(holder: RecyclerView.ViewHolder, isSelected: Boolean) {
        // Selection changes are only logged.
        Timber.d("Holder ${holder.itemId} selected change: $isSelected")
    }

    internal fun onItemMoved(fromPosition: Int, toPosition: Int) {
        Timber.d("OnMove submitted: $fromPosition -> $toPosition")
        // Hands the move to the owner and does not reorder anything locally.
        onMyQueueItemMoved(fromPosition, toPosition)
    }

    internal fun onItemSwiped(holder: MyQueueHolder) {
        // Passes the holder's absolute position unchanged, which RecyclerView reports as
        // NO_POSITION (-1) when the holder is no longer tied to an adapter position.
        onItemSwiped(holder.absoluteAdapterPosition)
    }

    private fun areListsSameSizeButDifferent(
        previousList: MutableList<MyQueueListItemUI>,
        newList: MutableList<MyQueueListItemUI>,
    ): Boolean = when {
        previousList.size != newList.size -> false
        else -> {
            // Indexing currentList is valid here because the sizes were just checked to be equal
            // and onCurrentListChanged runs once the new list is current. Ids are compared by
            // position, so any reorder or replacement returns true.
            currentList.indices.any { position ->
                previousList[position].id != newList[position].id
            }
        }
    }

    /**
     * Sealed, so the when in onBindViewHolder covers every case without an else. Each subclass
     * keeps its view with its concrete type, so binding needs no further cast of the view.
     */
    sealed class MyQueueHolder(view: View) : RecyclerView.ViewHolder(view) {
        class Header(val view: MyQueueHeaderView) : MyQueueHolder(view)
        class NewsAtomHeader(val view: MyQueueNewsAtomHeaderView) : MyQueueHolder(view)
        class Item(val view: MyQueueItemView) : MyQueueHolder(view)
        class EmptyQueueItem(val view: MyQueueEmptyView) : MyQueueHolder(view)
        class HistoryItem(val view: MyQueueHistoryItemView) : MyQueueHolder(view)
        class NotLoggedIn(val view: MyQueueNotLoggedInView) : MyQueueHolder(view)
        class NewsAtomItem(val view: MyQueueNewsatomItemView) : MyQueueHolder(view)
        class Onboarding(val view: MyQueueOnboardingTeaserView) : MyQueueHolder(view)
        class NowPlaying(val view: MyQueueNowPlayingView) : MyQueueHolder(view)
    }
}
