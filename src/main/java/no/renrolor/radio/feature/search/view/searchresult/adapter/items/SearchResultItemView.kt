/*
 * Renders one search result row: bindTo wires click and long-press callbacks to the bound item,
 * then fills in the title, the image and the channel parts in turn. Titles and metadata can mark
 * bold runs with curly braces, which setHighlighted strips and turns into typeface spans. Channel
 * results get a logo, a greyed and darkened image and, if the channel has its own colour, a tinted
 * overlay. Other results have those reset. The binding is set only in onFinishInflate, so bindTo
 * must not run before inflation finishes.
 */
package no.renrolor.radio.feature.search.view.searchresult.adapter.items

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.databinding.ViewSearchResultItemBinding
import no.renrolor.radio.feature.search.model.SearchResultItem
import no.renrolor.radio.feature.search.model.SearchResultType
import no.renrolor.radio.style.ChannelsResourceList
import no.renrolor.radio.style.view.ImageLoader

import timber.log.Timber

class SearchResultItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Set in onFinishInflate; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: ViewSearchResultItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewSearchResultItemBinding.bind(this)
    }

    fun bindTo(
        searchResultItem: SearchResultItem,
        searchResultClicked: (item: SearchResultItem) -> Unit,
        searchResultLongPressed: (item: SearchResultItem) -> Unit
    ) {
        setOnClickListener { searchResultClicked.invoke(searchResultItem) }
        // Returning true marks the long press as consumed, so no click follows it.
        setOnLongClickListener { searchResultLongPressed.invoke(searchResultItem); true }
        setTitle(searchResultItem)
        setImage(searchResultItem)
        setChannel(searchResultItem)
    }

    private fun setTitle(searchResultItem: SearchResultItem) {
        // When metadata is present, the title is shown plain and dimmed, and the metadata line
        // carries the highlight. Each branch sets both the alpha and the subtitle visibility, so
        // no state from an earlier bind remains.
        if (searchResultItem.metaData.isBlank()) {
            binding.textViewResultTitle.setHighlighted(searchResultItem.title)
            binding.textViewResultSubTitle.visibility = View.GONE
            binding.textViewResultTitle.alpha = 1.0f
        } else {
            binding.textViewResultTitle.text = searchResultItem.title
            binding.textViewResultTitle.alpha = 0.7f
            binding.textViewResultSubTitle.visibility = View.VISIBLE
            binding.textViewResultSubTitle.setHighlighted(searchResultItem.metaData)
        }
    }

    /** Highlight text between {} symbols in bold typeface */
    private fun TextView.setHighlighted(text: String) {
        try {
            val boldTypeFace =
                Typeface.create(
                    ResourcesCompat.getFont(this@SearchResultItemView.context, R.font.nrk_sans_extrabold),
                    Typeface.NORMAL
                )
            val spannableString = SpannableString(removeHighlightSymbol(text))
            // shiftIndex counts the braces already passed, two for each closed pair, so that raw
            // indices in text map onto the brace-free spannableString. Example: "ab{cd}e" strips
            // to "abcde". The '{' at 2 gives start 2, and the '}' at 5 gives end 5-0-1=4, so "cd"
            // (2 until 4) is bold. A later pair would be shifted by 2.
            var shiftIndex = 0
            var startIndex = 0
            var endIndex = 0
            for (currentCharacterIndex in text.indices) {
                when (text[currentCharacterIndex]) {
                    '{' -> startIndex = currentCharacterIndex
                    '}' -> {
                        endIndex = currentCharacterIndex - shiftIndex - 1
                        spannableString.setSpan(
                            CustomTypefaceSpan(boldTypeFace),
                            startIndex - shiftIndex,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        shiftIndex += 2
                    }
                }
            }
            this.text = spannableString
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to highlight text: $text")
            this.text = removeHighlightSymbol(text)
        }
    }

    private fun removeHighlightSymbol(text: String): String {
        return text.replace("{", "").replace("}", "")
    }

    private fun setImage(searchResultItem: SearchResultItem) {
        // Clipping to the outline keeps the loaded image inside the view's outline.
        binding.imageViewResult.clipToOutline = true
        if (searchResultItem.image.isEmpty()) {
            binding.imageViewResult.visibility = View.GONE
        } else {
            ImageLoader.loadImage(binding.imageViewResult, searchResultItem.image)
            binding.imageViewResult.visibility = View.VISIBLE
        }
    }

    private fun setChannel(searchResultItem: SearchResultItem) {
        if (searchResultItem.type == SearchResultType.CHANNEL) {
            val channelResource = ChannelsResourceList.get(searchResultItem.id)
            binding.imageViewChannelLogoImage.setImageResource(channelResource.logoLightId)
            binding.imageViewChannelLogoImage.visibility = View.VISIBLE
            setChannelColor(channelResource)
        } else {
            // Resets the saturation that setChannelColor sets, since the same view may earlier
            // have shown a channel.
            binding.imageViewResult.saturation = 1.0f
            binding.imageViewChannelLogoImage.visibility = View.GONE
            binding.viewColorOverlay.visibility = View.GONE
        }
    }

    private fun setChannelColor(channelResource: ChannelsResourceList.ChannelResources) {
        // Channels mapped to the default colour get no overlay, only the greyed and dimmed image.
        val hasColor = channelResource.colorId != R.color.channel_color_default
        binding.imageViewResult.saturation = 0f
        binding.imageViewResult.brightness = 0.7f
        binding.viewColorOverlay.clipToOutline = true

        if (hasColor) {
            binding.viewColorOverlay.setBackgroundResource(channelResource.colorId)
            binding.viewColorOverlay.visibility = View.VISIBLE
        } else {
            binding.viewColorOverlay.visibility = View.GONE
        }
    }
}
