/*
 * Feeds bar models to the scrub list. ListAdapter diffs each submitted list with
 * BarViewModelDiffUtil, and every bar view is bound with the same position callback, which
 * ScrubRecyclerView uses to stop a scrub.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.scrubview.models.BarViewModel
import no.renrolor.radio.feature.playercontroller.scrubview.models.BarViewModelDiffUtil

class ScrubViewAdapter(private val onIndexClick: (Long) -> Unit) :
    ListAdapter<BarViewModel, BarViewHolder>(BarViewModelDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BarViewHolder {
        // The cast requires the root of view_bar to be a BarView.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_bar, parent, false) as BarView
        return BarViewHolder(v)
    }

    override fun onBindViewHolder(holder: BarViewHolder, position: Int) {
        getItem(position).let {
            holder.view.bindTo(it, onIndexClick)
        }
    }
}
