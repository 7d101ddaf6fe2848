/*
 * Fills one extra-material tile from an optional model and routes taps to a callback along with
 * the tile's position. A tile is either a normal one, with length, play button and title as
 * description, or a show-more one. A null model leaves the tile invisible but keeps its space.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.extramaterial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.databinding.ItemExtraMaterialBinding
import no.renrolor.radio.feature.program.viewmodel.model.ExtraMaterialItemUI
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.extensions.setTextOrHide
import no.renrolor.radio.style.view.ImageLoader

class ExtraMaterialItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    /**
     * Inflated straight into this layout at construction, so the binding already exists when
     * onFinishInflate runs.
     */
    private val binding = ItemExtraMaterialBinding.inflate(LayoutInflater.from(context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clipping to the outline cuts the image and the show-more label to their views' outline
        // shapes.
        binding.imageViewExtraMaterial.clipToOutline = true
        binding.textViewShowMore.clipToOutline = true
    }

    fun bindTo(extraMaterial: ExtraMaterialItemUI?, extraMaterialClick: (Navigation, Long) -> Unit, position: Long, showMoreView: Boolean) {
        if (extraMaterial != null) {
            binding.root.setOnClickListener {
                // A tap on the tile and, for normal tiles, a tap on the play button both report
                // the same navigation target and position.
                extraMaterialClick.invoke(extraMaterial.showExtraMaterial, position)
            }

            if (showMoreView) {
                binding.root.contentDescription = resources.getString(R.string.see_more)
                binding.textViewShowMore.visibility = View.VISIBLE
                binding.imageViewMore.visibility = View.VISIBLE
            } else {
                binding.textViewVideoLength.setTextOrHide(extraMaterial.playable?.length)
                binding.textViewShowMore.visibility = View.GONE
                binding.imageViewMore.visibility = View.GONE
                // The play button appears only when the model has something playable.
                binding.playButtonExtraMaterial.visibility = if (extraMaterial.playable != null) View.VISIBLE else View.GONE
                binding.playButtonExtraMaterial.setOnClickListener {
                    extraMaterialClick.invoke(extraMaterial.showExtraMaterial, position)
                }
                binding.root.contentDescription = extraMaterial.title
            }
            visibility = View.VISIBLE
            ImageLoader.loadImage(binding.imageViewExtraMaterial, extraMaterial.images)
        } else {
            // The old listener is replaced with an empty one, so a reused tile no longer fires for
            // its previous model. INVISIBLE rather than GONE keeps the tile's slot in the row.
            setOnClickListener { }
            visibility = View.INVISIBLE
        }
    }
}
