/*
 * Lets the list adapter diff channel rows: equal ids mean the same row, and equals decides whether
 * it is rebound.
 */
package no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel

import androidx.recyclerview.widget.DiffUtil
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.ChannelItem

class ChannelItemDiffUtil : DiffUtil.ItemCallback<ChannelItem>() {
    override fun areItemsTheSame(oldItem: ChannelItem, newItem: ChannelItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ChannelItem, newItem: ChannelItem): Boolean = oldItem == newItem
}
