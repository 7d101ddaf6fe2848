/*
 * Shows a history entry in the shared item layout together with its progress, and routes taps on
 * the row and on the options button to the given callbacks with the bound model.
 */
package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.myqueue.databinding.ViewMyQueueItemBinding
import no.renrolor.radio.feature.myqueue.model.MyQueueListHistoryItemUI

/** A programme listened to, with how far: tap plays it, the options button opens its menu. */
class MyQueueHistoryItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewMyQueueItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children exist only after inflation finishes, so the binding is made here; a bindTo
        // before this fails on the uninitialised binding.
        binding = ViewMyQueueItemBinding.bind(this)
    }

    fun bindTo(model: MyQueueListHistoryItemUI, onClick: (MyQueueListHistoryItemUI) -> Unit, onOptionsClick: (MyQueueListHistoryItemUI) -> Unit) {
        binding.show(model.episodeTitle, model.seriesTitle, model.imageUrl, model.separators)
        // Skipped when the layout has no progress view.
        binding.progress?.bindTo(model.progress)
        setOnClickListener { onClick(model) }
        binding.optionsButton.setOnClickListener { onOptionsClick(model) }
    }
}
