/*
 * Shows a block of program details in which each row is a prefix label and a value, and hides any
 * row whose value is empty. The category and format values can also be tapped, and they pass their
 * navigation targets to callbacks from the caller. The binding is set when inflation finishes, so
 * bindTo must come after it.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.moreinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.databinding.ItemMoreInfoBinding
import no.renrolor.radio.feature.program.viewmodel.model.ContentType
import no.renrolor.radio.feature.program.viewmodel.model.MoreInfo
import no.renrolor.radio.library.navigation.Navigation

class MoreInfoView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private lateinit var binding: ItemMoreInfoBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemMoreInfoBinding.bind(this)
    }

    fun bindTo(moreInfo: MoreInfo, onCategoryClick: (Navigation) -> Unit, onFormatClick: (Navigation) -> Unit) {
        binding.textViewCategory.setTextOrHide(binding.textViewCategoryPrefix, moreInfo.category)
        // The format value comes from a string resource chosen by content type rather than from
        // the model's text.
        binding.textViewFormat.setTextOrHide(
            binding.textViewFormatPrefix,
            when (moreInfo.formatType) {
                ContentType.RADIO -> {
                    resources.getString(R.string.radio_program)
                }

                ContentType.PODCAST -> {
                    resources.getString(R.string.program_podcast)
                }
            },
        )
        binding.textViewDuration.setTextOrHide(binding.textViewDurationPrefix, moreInfo.duration)
        binding.textViewProductionYear.setTextOrHide(binding.textViewProductionYearPrefix, moreInfo.productionYear)
        // A null publication date becomes an empty string, which hides that row and its prefix.
        binding.textViewPublicationDate.setTextOrHide(binding.textViewPublicationDatePrefix, moreInfo.publicationDate ?: "")

        // Listeners are attached even when a row is hidden; a view that is GONE gets no taps.
        binding.textViewCategory.setOnClickListener {
            onCategoryClick.invoke(moreInfo.categoryNavigation)
        }

        binding.textViewFormat.setOnClickListener {
            onFormatClick.invoke(moreInfo.formatNavigation)
        }
    }

    /**
     * Visibility is set on both the value and its prefix on every call, so a row hidden by an
     * earlier empty value shows again when a later bind has text. Hiding leaves the old text in
     * place.
     */
    private fun TextView.setTextOrHide(textViewPrefix: TextView, text: String) {
        if (text.isEmpty()) {
            this.visibility = View.GONE
            textViewPrefix.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            textViewPrefix.visibility = View.VISIBLE
            this.text = text
        }
    }
}
