/*
 * Supplies news atom slide models to a RecyclerView, and NewsAtomSlideDiffUtil works out the
 * changes between submitted lists. Each item's SlideViewType picks the layout and holder: content
 * slides get a NewsAtomSlideViewHolder, and the finish slide gets a NewsAtomFinishViewHolder. A
 * tap on any slide skips to the next atom. The finish slide also receives callbacks to start the
 * delayed item or cancel the next playback. All of these go to the one NewsAtomClickListener.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomContentSlideModel
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomFinishModel
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomSlideDiffUtil
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomSlideModel
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.SlideViewType

class NewsAtomPageAdapter(private val listener: NewsAtomClickListener) : ListAdapter<NewsAtomSlideModel, SlideViewHolder>(NewsAtomSlideDiffUtil()) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The enum ordinal is the view type, and onCreateViewHolder turns it back with
        // values()[viewType], so both directions rely on the same enum order.
        return item.viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder = when (SlideViewType.values()[viewType]) {
        SlideViewType.NEWS_ATOM_ITEM -> NewsAtomSlideViewHolder(inflate(parent.context, parent, R.layout.view_newsatom_item) as NewsAtomItemView)
        SlideViewType.NEWS_ATOM_FINISH -> NewsAtomFinishViewHolder(inflate(parent.context, parent, R.layout.view_newsatom_finish) as NewsAtomFinishView)
    }

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val item = getItem(position)
        // The casts hold only while each item's viewType matches its model class; a mismatch
        // throws ClassCastException here.
        when (holder) {
            is NewsAtomSlideViewHolder -> holder.view.bindTo(item as NewsAtomContentSlideModel)
            is NewsAtomFinishViewHolder -> holder.view.bindTo(
                item as NewsAtomFinishModel,
                listener::onStartDelayedItem,
                listener::onCancelNextPlayback
            )
        }
    }

    private fun inflate(context: Context, parent: ViewGroup, resId: Int): View {
        val view = LayoutInflater.from(context).inflate(resId, parent, false)
        // Every slide's root view gets this listener, content and finish alike, so a tap on the
        // slide skips to the next atom.
        view.setOnClickListener { listener.onSkipNextAtom() }
        return view
    }

    interface NewsAtomClickListener {
        fun onStartDelayedItem(mediaId: String)
        fun onCancelNextPlayback()
        fun onSkipNextAtom()
    }
}
