/*
 * Lets a RecyclerView diff bars: identity is representativePosition, and a bar counts as changed
 * when any field differs.
 */
package no.renrolor.radio.feature.playercontroller.scrubview.models

import androidx.recyclerview.widget.DiffUtil

class BarViewModelDiffUtil : DiffUtil.ItemCallback<BarViewModel>() {
    override fun areItemsTheSame(oldItem: BarViewModel, newItem: BarViewModel): Boolean = oldItem.representativePosition == newItem.representativePosition
    override fun areContentsTheSame(oldItem: BarViewModel, newItem: BarViewModel): Boolean = oldItem == newItem
}
