/*
 * Shows a compact up-next button for news atoms, with its label, image and click action taken from
 * an UpNextPlaying model. The constructor inflates the button layout into this LinearLayout once,
 * and bindTo is called for each new model. bindTo chooses a countdown label or a play label, loads
 * the image and makes a click send the item's mediaId back to the caller. The image view's tag
 * remembers the last URL, so binding again with the same URL does not reload the image.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.ViewSkipNextContentButtonBinding
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.UpNextPlaying
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.UpNextPlayingCountdownItem
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.UpNextPlayingItem
import no.renrolor.radio.style.view.ImageLoader

class NewsAtomNextUpButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding: ViewSkipNextContentButtonBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as the parent attaches the layout's views directly to the button.
        binding = ViewSkipNextContentButtonBinding.inflate(inflater, this)

        // The picture is drawn only within the image view's outline.
        binding.skipNextContentImage.clipToOutline = true
    }

    fun bindTo(model: UpNextPlaying, onStartDelayedItem: (mediaId: String) -> Unit) {
        if (model is UpNextPlayingCountdownItem) {
            binding.skipNextContentText.text = context.getString(
                R.string.news_atom_next_button_seconds,
                model.secondsUntilPlaying
            )
            loadNextContentImage(model.imageUrl)
            setOnClickListener {
                onStartDelayedItem.invoke(model.mediaId)
            }
        } else if (model is UpNextPlayingItem) {
            binding.skipNextContentText.text = context.getString(R.string.news_atom_next_button_play)
            loadNextContentImage(model.imageUrl)
            setOnClickListener {
                onStartDelayedItem.invoke(model.mediaId)
            }
        } else {
            setOnClickListener(null)
        }
    }

    private fun loadNextContentImage(imageUrl: String?) {
        with(binding.skipNextContentImage) {
            // Skip reloading when the same image is already shown
            if (tag != imageUrl) {
                ImageLoader.loadImage(this, listOf(ImageLoader.Image(imageUrl, -1)))
                tag = imageUrl
            }
        }
    }
}
