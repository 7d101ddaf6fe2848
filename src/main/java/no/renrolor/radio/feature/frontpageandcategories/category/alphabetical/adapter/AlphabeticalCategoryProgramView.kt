/*
 * Shows one program as a clickable row with its title and image, falling back to a fixed tinted
 * background when the program has no images. The views are found once inflation finishes. bindTo
 * then fills every part again, because a recycled row still shows the previous item's state.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryProgramUi
import no.renrolor.radio.feature.frontpageandcategories.databinding.ViewAlphabeticalCategoryProgramBinding
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

class AlphabeticalCategoryProgramView : ConstraintLayout {
    private lateinit var binding: ViewAlphabeticalCategoryProgramBinding

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewAlphabeticalCategoryProgramBinding.bind(this)
        // Clips drawing to the view's outline, so the image keeps the shape of the view's
        // background.
        binding.imageViewProgramImage.clipToOutline = true
    }

    fun bindTo(categoryProgramUi: AlphabeticalCategoryProgramUi, onClick: (Navigation) -> Unit) {
        binding.textViewProgramTitle.text = categoryProgramUi.title
        binding.root.setOnClickListener { onClick(categoryProgramUi.navigation) }

        if (categoryProgramUi.images.isEmpty()) {
            // Clearing the bitmap stops a recycled row from showing the previous program's image.
            // The transparent tint in the other branch likewise undoes the fixed tint set here.
            binding.imageViewProgramImage.setImageBitmap(null)
            binding.imageViewProgramImage.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#355E70"))
        } else {
            binding.imageViewProgramImage.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            ImageLoader.loadImage(
                binding.imageViewProgramImage,
                categoryProgramUi.images
            )
        }
    }
}
