/*
 * A RecyclerView that lists program information rows. bindTo creates and installs a
 * ProgramInfoAdapter on the first call only, then hands it the item list. Later calls reuse that
 * adapter, so only the callbacks passed on the first call are ever used; callbacks passed later
 * are dropped.
 */
package no.renrolor.radio.feature.program.view.programinfolist

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import no.renrolor.radio.feature.program.viewmodel.model.CollapsedTimeStamp
import no.renrolor.radio.feature.program.viewmodel.model.ProgramInfoAdapterItem
import no.renrolor.radio.feature.program.viewmodel.model.TimeStamp
import no.renrolor.radio.library.navigation.Navigation

class ProgramInfoListView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {

    fun bindTo(
        programInfoItemList: List<ProgramInfoAdapterItem>,
        timeStampClickListener: ((TimeStamp, Boolean) -> Unit),
        recommendationsClick: ((Navigation, Long) -> Unit),
        extraMaterialClick: ((Navigation, Long) -> Unit),
        expandTimeStampClick: ((CollapsedTimeStamp) -> Unit),
        onLongPressed: ((Navigation) -> Unit),
        onCategoryClick: (Navigation) -> Unit,
        onFormatClick: (Navigation) -> Unit
    ) {
        // submitList diffs the new list against the current one with the adapter's DiffUtil
        // callback. Submitting the same list instance again does nothing.
        initRecyclerView(
            timeStampClickListener,
            recommendationsClick,
            extraMaterialClick,
            expandTimeStampClick,
            onLongPressed,
            onCategoryClick,
            onFormatClick
        ).submitList(programInfoItemList)
    }

    // Sets up the adapter on first use; later calls reuse the existing one.
    private fun initRecyclerView(
        timeStampClickListener: ((TimeStamp, Boolean) -> Unit),
        recommendationsClick: ((Navigation, Long) -> Unit),
        extraMaterialClick: ((Navigation, Long) -> Unit),
        expandTimeStampClick: ((CollapsedTimeStamp) -> Unit),
        onLongPressed: ((Navigation) -> Unit),
        onCategoryClick: (Navigation) -> Unit,
        onFormatClick: (Navigation) -> Unit
    ): ProgramInfoAdapter {
        // adapter here is RecyclerView's own adapter property, which is null until the first
        // bindTo sets it.
        return if (adapter == null) {
            ProgramInfoAdapter(
                timeStampClickListener,
                recommendationsClick,
                extraMaterialClick,
                expandTimeStampClick,
                onLongPressed,
                onCategoryClick,
                onFormatClick
            ).also { adapter ->
                val manager = LinearLayoutManager(context).apply {
                    orientation = RecyclerView.VERTICAL
                    // Once detached from a window, the layout manager sends its child views to the
                    // recycled pool instead of keeping them.
                    recycleChildrenOnDetach = true
                }
                // This tells RecyclerView that changes to its content never change its own size,
                // which lets it skip a full requestLayout on item updates.
                setHasFixedSize(true)
                layoutManager = manager
                this.adapter = adapter
                // With no ItemAnimator, rows that are inserted, removed or changed switch at once
                // without animation, for example when a collapsed timestamp row is replaced by its
                // expanded rows.
                itemAnimator = null
            }
        } else {
            // This assumes nothing else has set a different adapter on this view; any other
            // adapter type throws ClassCastException here.
            adapter as ProgramInfoAdapter
        }
    }
}
