/*
 * Feeds a RecyclerView a list of EpgEntry values and picks one of three row views (collapsed,
 * expanded, header) from each entry's viewState. The view type is the enum ordinal, which
 * onCreateViewHolder maps back to the enum, so the inflated layout and the holder checked in
 * onBindViewHolder stay matched. The constructor's callbacks are handed to rows on every bind
 * rather than kept in the views. A change such as expanding an entry reaches the list as a new
 * submitted list, and the diff callback decides which rows are replaced or rebound.
 */
package no.renrolor.radio.feature.radioguide.epg.view.adaper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.radioguide.R
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgHeader
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemViewState

/**
 * Collapsed rows receive only expandCollapseClick, expanded rows receive all eight callbacks, and
 * header rows receive none.
 */
class EpgAdapter(
    private val expandCollapseClick: (EpgEntry) -> Unit,
    private val bufferPlayfromStartClick: (EpgEntry) -> Unit,
    private val bufferPlayNowClick: (EpgEntry) -> Unit,
    private val togglePlayPause: (EpgEntry) -> Unit,
    private val onDemandMenuClick: (EpgEntry) -> Unit,
    private val onSeriesClick: (EpgEntry) -> Unit,
    private val onEpisodeClick: (EpgEntry) -> Unit,
    private val onPollClick: (EpgItemEntry) -> Unit,
) : ListAdapter<EpgEntry, RecyclerView.ViewHolder>(EpgEntryDiffUtil()) {

    override fun getItemViewType(position: Int): Int {
        // Both this method and onCreateViewHolder use the same enum, so reordering its constants
        // changes the numbers but keeps the two in agreement.
        return getItem(position).viewState.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexing values() throws for an out-of-range type, but only ordinals from
        // getItemViewType arrive here.
        return when (EpgItemViewState.values()[viewType]) {
            EpgItemViewState.Collapsed -> EpgCollapsedViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_epg_collapsed,
                    parent,
                    false
                ) as CollapsedEpgItemView
            )
            EpgItemViewState.Expanded -> EpgExpandedViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_epg_expanded,
                    parent,
                    false
                ) as ExpandedEpgItemView
            )
            EpgItemViewState.Header -> EpgHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_epg_header,
                    parent,
                    false
                ) as EpgHeaderItemView
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below assume Collapsed and Expanded entries are EpgItemEntry and Header
        // entries are EpgHeader; a mismatch throws at bind time.
        val item = getItem(position)
        when (holder) {
            is EpgCollapsedViewHolder -> holder.collapsedEpgItemView.bindTo(
                item as EpgItemEntry,
                expandCollapseClick
            )
            is EpgExpandedViewHolder -> holder.expandedEpgItemView.bindTo(
                item as EpgItemEntry,
                expandCollapseClick,
                bufferPlayfromStartClick,
                bufferPlayNowClick,
                togglePlayPause,
                onDemandMenuClick,
                onSeriesClick,
                onEpisodeClick,
                onPollClick
            )
            is EpgHeaderViewHolder -> holder.expandedHeaderItemView.bindTo(item as EpgHeader)
        }
    }

    class EpgCollapsedViewHolder(
        val collapsedEpgItemView: CollapsedEpgItemView,
    ) : RecyclerView.ViewHolder(collapsedEpgItemView)

    class EpgExpandedViewHolder(
        val expandedEpgItemView: ExpandedEpgItemView,
    ) : RecyclerView.ViewHolder(expandedEpgItemView)

    class EpgHeaderViewHolder(
        val expandedHeaderItemView: EpgHeaderItemView
    ) : RecyclerView.ViewHolder(expandedHeaderItemView)

    class EpgEntryDiffUtil : DiffUtil.ItemCallback<EpgEntry>() {
        override fun areItemsTheSame(oldRow: EpgEntry, newRow: EpgEntry): Boolean {
            // Because viewState is part of identity, an entry going from Collapsed to Expanded
            // counts as a removal plus an insertion. It then gets a fresh holder of the new type
            // instead of a rebind.
            return oldRow.adapterId == newRow.adapterId && oldRow.viewState == newRow.viewState
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldRow: EpgEntry, newRow: EpgEntry): Boolean {
            // This depends on the entries' own equals; with identity-only equality, every newly
            // built list would rebind all of its rows.
            return oldRow == newRow
        }
    }
}
