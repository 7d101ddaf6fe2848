/*
 * Shows one recommendation tile. The layout is inflated straight into this view, and bindTo either
 * shows the recommendation's title and image and wires its tap and long-press callbacks, or, given
 * null, hides the tile. The position argument is passed unchanged to the tap callback.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.recommendations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import no.renrolor.radio.feature.program.databinding.ItemRecommendationBinding
import no.renrolor.radio.feature.program.viewmodel.model.Recommendation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

internal class RecommendationItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Inflating with this view as parent attaches the children at construction, so the binding can
     * be used before onFinishInflate runs.
     */
    private val binding = ItemRecommendationBinding.inflate(LayoutInflater.from(context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Clips the image to its outline, so the picture keeps the outline's shape.
        binding.imageViewRecommendation.clipToOutline = true
    }

    fun bindTo(recommendation: Recommendation?, recommendationsClick: (navigation: Navigation, position: Long) -> Unit, position: Long, onItemLongPressed: (navigation: Navigation) -> Unit) {
        if (recommendation != null) {
            setOnClickListener { recommendationsClick(recommendation.navigation, position) }
            // Returning true consumes the long press, so the normal click does not fire after it.
            setOnLongClickListener { onItemLongPressed(recommendation.longPressNavigation); true }
            // Clears any hiding left by an earlier null bind when the view is reused.
            isInvisible = false

            binding.textViewRecommendationName.text = recommendation.title
            ImageLoader.loadImage(binding.imageViewRecommendation, recommendation.images)
        } else {
            // Setting a no-op listener stops a reused view from firing the previous
            // recommendation's navigation. isInvisible keeps the tile's space, so the row's layout
            // does not shift.
            setOnClickListener { }
            isInvisible = true
        }
    }
}
