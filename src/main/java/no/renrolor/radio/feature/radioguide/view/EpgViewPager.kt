package no.renrolor.radio.feature.radioguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import no.renrolor.radio.feature.radioguide.databinding.ViewEpgPagerBinding

/** The pages of the channels' guides, with the loading and error of the channel list over them. */
class EpgViewPager(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    /**
     * Passing this as the parent attaches the inflated layout to this FrameLayout.
     */
    val binding: ViewEpgPagerBinding = ViewEpgPagerBinding.inflate(LayoutInflater.from(context), this)
}
