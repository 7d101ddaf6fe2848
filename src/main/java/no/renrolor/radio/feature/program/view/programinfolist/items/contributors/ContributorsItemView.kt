/*
 * Shows one contributor as a single line of styled text, with the role and a following colon and
 * space in one color and the name in another. The binding is attached when inflation finishes, and
 * bindTo builds the styled text and passes it to the text view.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.contributors

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.databinding.ItemContributorsBinding
import no.renrolor.radio.feature.program.viewmodel.model.Contributor
import no.renrolor.radio.style.extensions.getAttrColor

class ContributorsItemView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private lateinit var binding: ItemContributorsBinding

    /**
     * The binding can only be made once the child views exist, so bindTo must not run before this;
     * otherwise the lateinit field is read while unset and throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemContributorsBinding.bind(this)
    }

    fun bindTo(contributor: Contributor) {
        binding.textViewContributor.setText(createSpannableContributorText(contributor), TextView.BufferType.SPANNABLE)
    }

    /**
     * Each part gets its own color span over its full length before it is appended, so for role
     * "Host" the role span covers 0 to 6 ("Host: ") and the name span starts at 6 in the result.
     */
    private fun createSpannableContributorText(contributor: Contributor): SpannableStringBuilder {
        val role = contributor.role + ": "
        val name = contributor.name
        val builder = SpannableStringBuilder()
        val roleSpan = SpannableString(role)
        roleSpan.setSpan(ForegroundColorSpan(context.getAttrColor(R.attr.nrkColorContrastLight)), 0, role.length, 0)
        val nameSpan = SpannableString(name)
        nameSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.white_90_pct_opaque)), 0, name.length, 0)
        builder.append(roleSpan)
        builder.append(nameSpan)
        return builder
    }
}
