package no.renrolor.radio.feature.playercontroller.scrubview

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds a BarView for a RecyclerView list.
 */
class BarViewHolder(
        val view: BarView,
) : RecyclerView.ViewHolder(view)
