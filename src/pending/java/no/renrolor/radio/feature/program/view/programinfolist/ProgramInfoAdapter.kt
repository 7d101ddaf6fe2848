/*
 * Displays a program's info page as one RecyclerView list mixing header, timestamp,
 * collapsed-timestamp, more-info, contributor, recommendation and extra-material rows. Each item's
 * ItemViewType picks both the layout that is inflated and the view holder that wraps it. Binding
 * then casts the item to the model class matching that holder and hands it, with the matching
 * click callbacks, to the row view's bindTo. List updates are submitted through ListAdapter, which
 * diffs old and new lists with ProgramInfoDiffUtil.
 */
package no.renrolor.radio.feature.program.view.programinfolist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.view.programinfolist.items.contributors.ContributorsItemView
import no.renrolor.radio.feature.program.view.programinfolist.items.extramaterial.ExtraMaterialsItemView
import no.renrolor.radio.feature.program.view.programinfolist.items.header.HeaderItemView
import no.renrolor.radio.feature.program.view.programinfolist.items.moreinfo.MoreInfoView
import no.renrolor.radio.feature.program.view.programinfolist.items.recommendations.RecommendationsItemView
import no.renrolor.radio.feature.program.view.programinfolist.items.timestamp.CollapsedTimeStampItemView
import no.renrolor.radio.feature.program.view.programinfolist.items.timestamp.TimeStampItemView
import no.renrolor.radio.feature.program.viewmodel.model.CollapsedTimeStamp
import no.renrolor.radio.feature.program.viewmodel.model.Contributor
import no.renrolor.radio.feature.program.viewmodel.model.ExtraMaterialUI
import no.renrolor.radio.feature.program.viewmodel.model.HeaderItem
import no.renrolor.radio.feature.program.viewmodel.model.ItemViewType
import no.renrolor.radio.feature.program.viewmodel.model.MoreInfo
import no.renrolor.radio.feature.program.viewmodel.model.ProgramInfoAdapterItem
import no.renrolor.radio.feature.program.viewmodel.model.Recommendations
import no.renrolor.radio.feature.program.viewmodel.model.TimeStamp
import no.renrolor.radio.library.navigation.Navigation

/**
 * The constructor callbacks are only stored here and forwarded at bind time: timestamp clicks to
 * timestamp rows, expand clicks to collapsed rows, category and format clicks to the more-info
 * row, and click plus long-press to recommendation rows.
 */
class ProgramInfoAdapter(
  private val timeStampClickListener: ((TimeStamp, Boolean) -> Unit),
  private val recommendationsClick: ((Navigation, Long) -> Unit),
  private val extraMaterialClick: ((Navigation, Long) -> Unit),
  private val expandTimeStampClickListener: ((CollapsedTimeStamp) -> Unit),
  private val onLongPressed: ((Navigation) -> Unit),
  private val onCategoryClick: (Navigation) -> Unit,
  private val onFormatClick: (Navigation) -> Unit
) : ListAdapter<ProgramInfoAdapterItem, RecyclerView.ViewHolder>(ProgramInfoDiffUtil()) {

  /**
   * Each holder keeps its row as a typed property, so binding can call the view's own bindTo
   * without casting itemView.
   */
  internal class TimeStampViewHolder(val timeStampItemView: TimeStampItemView) : RecyclerView.ViewHolder(timeStampItemView)
  internal class CollapsedTimeStampViewHolder(val timeStampItemView: CollapsedTimeStampItemView) : RecyclerView.ViewHolder(timeStampItemView)
  class HeaderViewHolder(val headerItemView: HeaderItemView) : RecyclerView.ViewHolder(headerItemView)
  class MoreInfoViewHolder(val moreInfoItemView: MoreInfoView) : RecyclerView.ViewHolder(moreInfoItemView)
  class ContributorsViewHolder(val contributorsItemView: ContributorsItemView) : RecyclerView.ViewHolder(contributorsItemView)
  internal class RecommendationsViewHolder(val recommendationItemView: RecommendationsItemView) : RecyclerView.ViewHolder(recommendationItemView)
  class ExtraMaterialViewHolder(val extraMaterialsItemView: ExtraMaterialsItemView) : RecyclerView.ViewHolder(extraMaterialsItemView)

  // The view type is the ordinal of the item's ItemViewType, mapped back in onCreateViewHolder.
  override fun getItemViewType(position: Int): Int = getItem(position).itemViewType.ordinal

  /**
   * The view type is turned back into ItemViewType by indexing values() with the ordinal from
   * getItemViewType. For example, a TIMESTAMP item reports TIMESTAMP.ordinal, which indexes back
   * to TIMESTAMP and inflates item_timestamp. Each layout's root must be the view class it is cast
   * to. Inflating with attachToRoot false leaves attaching the row to RecyclerView.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val context = parent.context
    // The when is used as the return value, so it must cover every ItemViewType constant. Adding a
    // constant therefore needs a new branch here before the code compiles.
    return when (ItemViewType.values()[viewType]) {
      ItemViewType.HEADER ->
        HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false) as HeaderItemView)
      ItemViewType.TIMESTAMP ->
        TimeStampViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timestamp, parent, false) as TimeStampItemView)
      ItemViewType.COLLAPSED_TIMESTAMP ->
        CollapsedTimeStampViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collapsed_timestamp, parent, false) as CollapsedTimeStampItemView)
      ItemViewType.MORE_INFO ->
        MoreInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_info, parent, false) as MoreInfoView)
      ItemViewType.CONTRIBUTOR ->
        ContributorsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_contributors, parent, false) as ContributorsItemView)
      ItemViewType.RECOMMENDATIONS ->
        RecommendationsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommendations, parent, false) as RecommendationsItemView)
      ItemViewType.EXTRA_MATERIALS ->
        ExtraMaterialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_extra_materials, parent, false) as ExtraMaterialsItemView)
    }
  }

  /**
   * The holder class, fixed by the item's view type when the holder was created, decides which
   * model cast is made. An item whose itemViewType does not agree with its own class fails that
   * cast with a ClassCastException.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    // This when is a statement with no else branch, so a holder matching none of the listed
    // classes is left unbound.
    when (holder) {
      is TimeStampViewHolder -> holder.timeStampItemView.bindTo(item as TimeStamp, timeStampClickListener)
      is CollapsedTimeStampViewHolder -> holder.timeStampItemView.bindTo(item = item as CollapsedTimeStamp, expandTimeStampClickListener)
      is HeaderViewHolder -> holder.headerItemView.bindTo(item = item as HeaderItem)
      is MoreInfoViewHolder -> holder.moreInfoItemView.bindTo(item = item as MoreInfo, onCategoryClick, onFormatClick)
      is ContributorsViewHolder -> holder.contributorsItemView.bindTo(item = item as Contributor)
      is RecommendationsViewHolder -> holder.recommendationItemView.bindTo(item = item as Recommendations, recommendationsClick, onLongPressed)
      is ExtraMaterialViewHolder -> holder.extraMaterialsItemView.bindTo(item = item as ExtraMaterialUI, extraMaterialClick)
    }
  }
}
