package no.renrolor.radio.feature.myqueue.adapter

import androidx.recyclerview.widget.DiffUtil
import no.renrolor.radio.feature.myqueue.model.MyQueueListItemUI

/** Rows are the same when their ids are, and unchanged when all their fields are. */
class MyQueueDiffUtil : DiffUtil.ItemCallback<MyQueueListItemUI>() {
    override fun areItemsTheSame(oldItem: MyQueueListItemUI, newItem: MyQueueListItemUI): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MyQueueListItemUI, newItem: MyQueueListItemUI): Boolean = oldItem == newItem
}
