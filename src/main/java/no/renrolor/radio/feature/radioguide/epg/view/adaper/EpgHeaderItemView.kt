/*
 * Shows the title of a section header row. Its child views are bound once inflation finishes, and
 * the title is set each time the adapter calls bindTo.
 */
package no.renrolor.radio.feature.radioguide.epg.view.adaper

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import no.renrolor.radio.feature.radioguide.databinding.ViewEpgHeaderBinding
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgHeader

class EpgHeaderItemView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Assigned in onFinishInflate, so calling bindTo earlier throws an uninitialized lateinit
     * error.
     */
    private lateinit var binding: ViewEpgHeaderBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewEpgHeaderBinding.bind(this)
    }

    fun bindTo(epgItem: EpgHeader) {
        binding.textViewEpgHeaderTitle.text = epgItem.title
    }
}
