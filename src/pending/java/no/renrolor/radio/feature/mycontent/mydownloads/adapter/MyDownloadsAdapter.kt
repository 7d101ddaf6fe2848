/*
 * A RecyclerView `ListAdapter` that shows a mixed list of header rows and download rows from
 * `MyDownloadsAdapterItem` values. It works out changes between submitted lists with
 * `MyDownloadsDiffUtil`. The item's `viewType` chooses the layout and the holder class. The bind
 * step then casts the item to the type that holder expects. Download rows also receive the click
 * callback, which gets the item and a click type.
 */
package no.renrolor.radio.feature.mycontent.mydownloads.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.feature.mycontent.mydownloads.model.MyDownloadHeaderItem
import no.renrolor.radio.feature.mycontent.mydownloads.model.MyDownloadItem
import no.renrolor.radio.feature.mycontent.mydownloads.model.MyDownloadsAdapterItem

class MyDownloadsAdapter(private val onMyDownloadClicked: (MyDownloadItem, MyDownloadItemView.MyDownloadItemClickType) -> Unit) : ListAdapter<MyDownloadsAdapterItem, RecyclerView.ViewHolder>(MyDownloadsDiffUtil()) {

    /**
     * The item supplies its own type number, and the value 1 selects the header layout.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 1 inflates a download row. An item whose `viewType` does not match
        // its class fails the cast in `onBindViewHolder`.
        return if (viewType == 1) {
            // The cast needs the root of the layout to be a `HeaderItemView`.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_my_download_header_item, parent, false) as HeaderItemView
            HeaderViewHolder(itemView)
        } else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.view_my_download_item, parent, false) as MyDownloadItemView
            MyDownloadViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is MyDownloadViewHolder -> {
                // The click callback is passed in again on every bind, together with the item.
                holder.myDownloadItemView.bindTo(item as MyDownloadItem, onMyDownloadClicked)
            }
            is HeaderViewHolder -> {
                holder.headerItemView.bindTo(item as MyDownloadHeaderItem)
            }
        }
    }

    /**
     * Each holder keeps a typed reference to its root view, so binding needs no view lookup.
     */
    class MyDownloadViewHolder(val myDownloadItemView: MyDownloadItemView) : RecyclerView.ViewHolder(myDownloadItemView)
    class HeaderViewHolder(val headerItemView: HeaderItemView) : RecyclerView.ViewHolder(headerItemView)
}
