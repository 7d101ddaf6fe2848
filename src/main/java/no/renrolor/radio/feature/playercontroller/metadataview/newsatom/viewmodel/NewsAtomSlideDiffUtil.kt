/*
 * Tells a RecyclerView list of news atom slides which items are the same slide, by id, and whether
 * a slide's content changed, by equals.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import androidx.recyclerview.widget.DiffUtil

class NewsAtomSlideDiffUtil : DiffUtil.ItemCallback<NewsAtomSlideModel>() {
    override fun areItemsTheSame(oldItem: NewsAtomSlideModel, newItem: NewsAtomSlideModel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: NewsAtomSlideModel, newItem: NewsAtomSlideModel): Boolean = oldItem == newItem
}
