/*
 * Renders the slide shown when a news atom finishes. The title falls back to a string resource
 * when the model's title is blank, and the up-next item goes to the skip button with the
 * delayed-start callback. The binding is created in onFinishInflate, so bindTo must only run after
 * inflation.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.ViewNewsatomFinishBinding
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomFinishModel
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NoUpNext

class NewsAtomFinishView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var binding: ViewNewsatomFinishBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewNewsatomFinishBinding.bind(this)
    }

    fun bindTo(model: NewsAtomFinishModel, onStartDelayedItem: (String) -> Unit, onCancelListener: () -> Unit) {
        binding.titleText.text = model.title.takeIf { it.isNotBlank() } ?: context.getString(R.string.news_atom_finish_title)

        val skipItemDetails = model.upNextPlaying
        binding.skipNextContentButton.bindTo(skipItemDetails, onStartDelayedItem)

        // Both branches set visibility and the listener, so a later bindTo with NoUpNext leaves no
        // stale cancel action from an earlier model.
        if (skipItemDetails is NoUpNext) {
            binding.upNextGroup.isVisible = false
            binding.nextContentCancelButton.setOnClickListener(null)
        } else {
            binding.upNextGroup.isVisible = true
            binding.nextContentCancelButton.setOnClickListener { onCancelListener() }
        }
    }
}
