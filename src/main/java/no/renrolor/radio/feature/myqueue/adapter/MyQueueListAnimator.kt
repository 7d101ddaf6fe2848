package no.renrolor.radio.feature.myqueue.adapter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/** Animates the rows' moves and removals, and rebinds a changed row in place rather than cross-fading it. */
class MyQueueListAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true
}
