/*
 * Shows one guide entry as a collapsed row. It binds its child views once inflation finishes, and
 * each bindTo call from the adapter fills in time and title and shows or hides the sub-entry line.
 * It then switches between a live look (running sound wave, hidden time, different title colour)
 * and a normal look. Rows are recycled, so each branch undoes what the other one set.
 */
package no.renrolor.radio.feature.radioguide.epg.view.adaper

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import no.renrolor.radio.feature.radioguide.R
import no.renrolor.radio.feature.radioguide.databinding.ViewEpgCollapsedBinding
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.style.extensions.getAttrColor

class CollapsedEpgItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    /**
     * Set only in onFinishInflate, so bindTo must not run before the view has been inflated from
     * XML, or the lateinit access throws.
     */
    private lateinit var binding: ViewEpgCollapsedBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs here rather than in the constructor because the inflater adds the child views
        // only after construction.
        binding = ViewEpgCollapsedBinding.bind(this)
    }

    fun bindTo(
        epgItem: EpgItemEntry,
        expandCollapseClick: (EpgEntry) -> Unit
    ) {
        binding.viewSubEntryLine.isVisible = epgItem.isSubEntry
        binding.textViewEpgTime.text = epgItem.time
        binding.textViewEpgTitle.text = epgItem.title
        // The entry itself goes back to the caller so it can toggle that entry's expanded state.
        // The listener is replaced on every bind, so a recycled row never reports its previous
        // entry.
        binding.root.setOnClickListener {
            expandCollapseClick(epgItem)
        }
        if (epgItem.isPlayingLiveNow) {
            binding.nowPlayingSoundWaveView.start(false)
            binding.nowPlayingSoundWaveView.colorFilter =
                PorterDuffColorFilter(context.getAttrColor(R.attr.nrkColorLight), PorterDuff.Mode.SRC_ATOP)
            // Invisible rather than gone keeps the time's space in the layout, so the title does
            // not shift when an entry goes live.
            binding.textViewEpgTime.isInvisible = true
            binding.textViewEpgTitle.setTextColor(context.getAttrColor(R.attr.nrkColorLight))
        } else {
            // The live branch hid the time and started the wave, so both are restored here for
            // recycled rows.
            binding.textViewEpgTime.isVisible = true
            binding.nowPlayingSoundWaveView.stop()
            binding.textViewEpgTitle.setTextColor(context.getAttrColor(R.attr.nrkColorContrastLight))
        }
    }
}
