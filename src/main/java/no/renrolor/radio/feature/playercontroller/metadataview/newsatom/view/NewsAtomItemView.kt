/*
 * Renders one news content slide: a title, a subtitle and an uppercased image credit over a
 * background image. After inflation, the image gets a gradient foreground drawn from the bottom at
 * full alpha to the top at 0.4 alpha. Each bindTo call overwrites every field, so a view can be
 * rebound.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.ViewNewsatomItemBinding
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel.NewsAtomContentSlideModel
import no.renrolor.radio.style.extensions.getAttrColor
import no.renrolor.radio.style.util.GradientHelper
import no.renrolor.radio.style.view.ImageLoader

class NewsAtomItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewNewsatomItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ViewNewsatomItemBinding.bind(this)

        binding.backgroundImage.foreground = GradientHelper.makeLinearGradient(
            startColor = context.getAttrColor(R.attr.nrkColorDark90),
            startAlpha = 1f,
            endAlpha = 0.4f,
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
        )
    }

    fun bindTo(item: NewsAtomContentSlideModel) {
        // Visibility is taken from the raw credit before uppercasing. A credit made only of spaces
        // counts as blank and hides the credit group.
        val imageCreditVisibility = if (item.imageCredit.isNotBlank()) View.VISIBLE else View.GONE

        binding.titleText.text = item.title
        binding.subtitleText.text = item.subtitle
        // Uppercasing uses the device's default locale, so casing rules follow the user's language
        // settings.
        binding.textImageCredit.text = item.imageCredit.uppercase(Locale.getDefault())

        ImageLoader.loadImage(binding.backgroundImage, item.image, cornerRadius = 500)

        binding.groupImageCredit.visibility = imageCreditVisibility
    }
}
