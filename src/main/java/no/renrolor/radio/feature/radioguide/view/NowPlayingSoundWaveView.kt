package no.renrolor.radio.feature.radioguide.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible

/** The sound wave beside the programme on air: shown while started. */
class NowPlayingSoundWaveView(context: Context, attributeSet: AttributeSet?) : AppCompatImageView(context, attributeSet) {

    /** Shows the wave; [repeat] is kept for a moving wave, which this still image does not have. */
    @Suppress("UNUSED_PARAMETER")
    fun start(repeat: Boolean) {
        // isVisible false sets GONE, so a stopped wave takes no space.
        isVisible = true
    }

    fun stop() {
        isVisible = false
    }
}
