/*
 * Tells a RecyclerView list diff that two news-atom rows are the same row when their ids match,
 * and that a row is unchanged only when the two items are equal.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

import androidx.recyclerview.widget.DiffUtil

class NewsAtomTimeStampsDiffUtil : DiffUtil.ItemCallback<NewsAtomTimeStampsItem>() {
    override fun areItemsTheSame(oldItem: NewsAtomTimeStampsItem, newItem: NewsAtomTimeStampsItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NewsAtomTimeStampsItem, newItem: NewsAtomTimeStampsItem): Boolean = oldItem == newItem
}
