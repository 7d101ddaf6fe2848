/*
 * Shows the initial search items as a grid in a RecyclerView. The listener must be passed to
 * initListeners before the first bindTo, because the adapter is built from it the first time data
 * arrives. Later binds reuse that adapter and only submit the new list. Category items fill one
 * grid column each, and every other view type takes a whole row.
 */
package no.renrolor.radio.feature.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.model.InitialSearchItemViewType
import no.renrolor.radio.feature.search.model.InitialSearchItems
import no.renrolor.radio.feature.search.view.initialsearchitem.adapter.InitialSearchItemAdapter

class InitialSearchItemsView constructor(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {

    /**
     * Lateinit, so a bindTo call made before initListeners throws when the adapter is first built.
     */
    private lateinit var listener: InitialSearchItemAdapter.InitialSearchItemListener

    fun initListeners(listener: InitialSearchItemAdapter.InitialSearchItemListener) {
        this.listener = listener
    }

    fun bindTo(successData: List<InitialSearchItems>) {
        // Builds the adapter only while none is attached. On later calls the cast reuses the
        // existing adapter and submitList swaps in the new items.
        initAdapter()
        (adapter as InitialSearchItemAdapter).submitList(successData)
    }

    private fun initAdapter() {
        if (adapter == null) {
            InitialSearchItemAdapter(listener).apply {
                this@InitialSearchItemsView.adapter = this
                setHasFixedSize(true)
                // With no item animator, list updates appear without change animations.
                itemAnimator = null

                // The column count comes from resources. For example, if category_span is 3, three
                // categories share a row, while any other item takes all 3 spans.
                val SPAN_COUNT = resources.getInteger(R.integer.category_span)
                val MAX_SPAN = SPAN_COUNT
                val MIN_SPAN = 1
                layoutManager = GridLayoutManager(
                    context,
                    MAX_SPAN
                ).apply {
                    // Categories take a single column, every other item spans the full row
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Compares the view type to the enum ordinal, so the adapter's
                            // getItemViewType must return ordinals for this check to hold.
                            return if (getItemViewType(position) == InitialSearchItemViewType.CATEGORY.ordinal) {
                                MIN_SPAN
                            } else
                                MAX_SPAN
                        }
                    }
                }
            }
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun scrollToTop() {
        smoothScrollToPosition(0)
    }
}
