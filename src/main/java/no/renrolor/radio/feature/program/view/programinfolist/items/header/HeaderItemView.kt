/*
 * Shows a section heading whose text is picked from string resources by the header's type. The
 * binding is attached when inflation finishes, so bindTo must come after that.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.header

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.databinding.ItemHeaderBinding
import no.renrolor.radio.feature.program.viewmodel.model.HeaderItem
import no.renrolor.radio.feature.program.viewmodel.model.HeaderType

class HeaderItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    private lateinit var binding: ItemHeaderBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemHeaderBinding.bind(this)
    }

    fun bindTo(headerItem: HeaderItem) {
        // The when is used as a value with no else branch, so every HeaderType needs a branch
        // here, and each maps to exactly one string.
        binding.textViewHeaderTitle.text = resources.getString(
            when (headerItem.headerType) {
                HeaderType.TIME_STAMP -> R.string.timestamp
                HeaderType.MORE_INFO -> R.string.more_info
                HeaderType.CONTRIBUTORS -> R.string.contributors
                HeaderType.RECOMMENDATIONS -> R.string.recommendations
            }
        )
    }
}
