/*
 * Row view for the channel picker list that shows a channel's title and selected mark and, for
 * regional channels with districts, a button and label for choosing a district channel. The
 * adapter calls bindTo for each position, and because rows are reused, each branch resets the
 * views and listeners that the other branch sets.
 */
package no.renrolor.radio.feature.playercontroller.channelpicker.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.ChannelItem
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.RegionalWithDistrictChannelItem
import no.renrolor.radio.feature.playercontroller.databinding.ViewChannelItemBinding

class ChannelItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Set in onFinishInflate, so bindTo must not run before inflation completes.
     */
    private lateinit var binding: ViewChannelItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewChannelItemBinding.bind(this)
    }

    fun bindTo(
        channelItem: ChannelItem,
        onClickedListener: (ChannelItem) -> Unit,
        onShowDistrictSelectorListener: (ChannelItem) -> Unit,
    ) {
        binding.channelNameText.text = channelItem.title
        isSelected = channelItem.selected
        binding.checkIcon.isVisible = channelItem.selected

        if (channelItem is RegionalWithDistrictChannelItem) {
            binding.districtSelectButton.setOnClickListener {
                onShowDistrictSelectorListener(channelItem)
            }
            // Falls back to a placeholder string when no district channel is chosen yet.
            binding.selectedDistrictChannelText.text = channelItem.selectedDistrictChannel?.title ?: context.getString(R.string.district_channel_none_selected)
            binding.selectedDistrictChannelText.isVisible = true
            binding.districtIcon.isVisible = true
            binding.districtSelectButton.isVisible = true
        } else {
            // Clears the listener a reused row may still hold from a regional item.
            binding.districtSelectButton.setOnClickListener(null)
            // Invisible rather than gone, so the button keeps its space in the layout.
            binding.districtSelectButton.isInvisible = true
            binding.selectedDistrictChannelText.isGone = true
            binding.districtIcon.isGone = true
        }

        setOnClickListener { onClickedListener(channelItem) }
    }
}
