/*
 * ListAdapter that inflates a ChannelItemView for each row and binds each submitted ChannelItem to
 * it with the two click callbacks. ChannelItemDiffUtil decides which rows change when a new list
 * is submitted.
 */
package no.renrolor.radio.feature.playercontroller.channelpicker.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.ChannelItemDiffUtil
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.ChannelItem

class ChannelPickerListAdapter(
    private val onChannelSelectedListener: (ChannelItem) -> Unit,
    private val onShowDistrictSelectorListener: (ChannelItem) -> Unit,
) : ListAdapter<ChannelItem, ChannelItemViewHolder>(
    ChannelItemDiffUtil(),
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelItemViewHolder {
        // The layout's root must be a ChannelItemView, or this cast throws.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_channel_item, parent, false) as ChannelItemView
        return ChannelItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChannelItemViewHolder, position: Int) {
        // Reads from the list last passed to submitList.
        val channelItem = getItem(position)

        holder.view.bindTo(channelItem, onChannelSelectedListener, onShowDistrictSelectorListener)
    }
}
