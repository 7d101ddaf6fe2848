/*
 * Shows a "see more" button for a collapsed run of timestamps. The binding is taken from the
 * inflated children in onFinishInflate, and bindTo makes the button report the bound
 * CollapsedTimeStamp to the caller's callback.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.timestamp

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.program.databinding.ItemCollapsedTimestampBinding
import no.renrolor.radio.feature.program.viewmodel.model.CollapsedTimeStamp

internal class CollapsedTimeStampItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Assigned in onFinishInflate, so bindTo must not be called before inflation completes.
     */
    private lateinit var binding: ItemCollapsedTimestampBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemCollapsedTimestampBinding.bind(this)
    }

    fun bindTo(timeStamp: CollapsedTimeStamp, timeStampClickListener: (timeStamp: CollapsedTimeStamp) -> Unit) {
        initListener(timeStamp, timeStampClickListener)
    }

    private fun initListener(timeStamp: CollapsedTimeStamp, timeStampClickListener: (timeStamp: CollapsedTimeStamp) -> Unit) {
        // Each bind replaces the button's listener, so a reused view reports only the latest
        // timestamp.
        binding.seeMoreTimestampsBtn.setOnClickListener { timeStampClickListener.invoke(timeStamp) }
    }
}
