/*
 * Holds a ChannelItemView for one row of the channel picker list.
 */
package no.renrolor.radio.feature.playercontroller.channelpicker.view

import androidx.recyclerview.widget.RecyclerView

class ChannelItemViewHolder(val view: ChannelItemView) : RecyclerView.ViewHolder(view)
