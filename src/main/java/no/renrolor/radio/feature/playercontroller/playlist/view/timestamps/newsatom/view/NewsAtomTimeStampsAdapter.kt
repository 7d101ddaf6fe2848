/*
 * Feeds a RecyclerView header and playable timestamp rows, diffing submitted lists with
 * NewsAtomTimeStampsDiffUtil. getItemViewType encodes each item's ItemType as its ordinal,
 * onCreateViewHolder decodes it to inflate the matching layout, and onBindViewHolder casts the
 * item to the model that holder expects.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.ItemType
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.NewsAtomTimeStampsDiffUtil
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.NewsAtomTimeStampsItem
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.PlayableTimeStampsItem
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.TimeStampsHeader

internal class NewsAtomTimeStampsAdapter(
        private val onItemSelectedListener: (mediaId: String) -> Unit
) : ListAdapter<NewsAtomTimeStampsItem, NewsAtomViewHolder>(NewsAtomTimeStampsDiffUtil()) {

    /**
     * values()[viewType] reverses the ordinal, so reordering ItemType changes which layout a
     * number picks; each layout's root must be the cast view class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsAtomViewHolder = when (ItemType.values()[viewType]) {
        ItemType.HEADER -> NewsAtomHeaderHolder(inflate(R.layout.view_newsatom_timestamps_header, parent) as NewsAtomHeaderView)
        ItemType.ITEM -> NewsAtomItemHolder(inflate(R.layout.view_newsatom_timestamps_item, parent) as NewsAtomItemView)
    }

    override fun onBindViewHolder(holder: NewsAtomViewHolder, position: Int) {
        val item = getItem(position)
        // The casts hold because this holder was created from the same item's type.
        when (holder) {
            is NewsAtomHeaderHolder -> holder.headerView.bindTo(item as TimeStampsHeader)
            is NewsAtomItemHolder -> holder.timeStampsView.bindTo(item as PlayableTimeStampsItem, onItemSelectedListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.itemType.ordinal
    }

    private fun inflate(@LayoutRes id: Int, parent: ViewGroup): View {
        // attachToRoot is false because RecyclerView adds the view itself.
        return LayoutInflater.from(parent.context).inflate(id, parent, false)
    }
}
