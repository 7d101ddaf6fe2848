/*
 * Lays out one category tile in the search list, which the adapter binds for each visible row. The
 * view binding is only created in onFinishInflate, so bindTo works only on instances inflated from
 * XML that have finished inflating. Otherwise the lateinit binding throws.
 */
package no.renrolor.radio.feature.search.view.initialsearchitem.category

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.search.databinding.ViewSearchCategoryItemBinding
import no.renrolor.radio.feature.search.model.Category
import no.renrolor.radio.style.view.ImageLoader

class CategoryItemView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private lateinit var binding: ViewSearchCategoryItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewSearchCategoryItemBinding.bind(this)
    }

    fun bindTo(
        category: Category,
        onCategoryClicked: (Category, categoryPosition: Int) -> Unit,
        onCategoryLongPressed: (Category, categoryPosition: Int) -> Unit,
        position: Int
    ) {

        binding.textViewCategoryTitle.text = category.title
        // Clips child drawing, including the image, to this view's outline.
        clipToOutline = true

        setOnClickListener {
            onCategoryClicked(category, position)
        }
        setOnClickListener {
            onCategoryClicked(category, position)
        }
        // Returning true marks the long press as consumed.
        setOnLongClickListener {
            onCategoryLongPressed(category, position)
            true
        }

        // When there are no images, the overlay is hidden and the bitmap is cleared, so a recycled
        // tile does not keep the previous category's picture.
        if (category.images.isEmpty()) {
            binding.viewTransparentOverlay.visibility = GONE
            binding.imageViewCategory.setImageBitmap(null)
        } else {
            binding.viewTransparentOverlay.visibility = View.VISIBLE
            ImageLoader.loadImage(binding.imageViewCategory, category.images)
        }
    }
}
