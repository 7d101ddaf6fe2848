package no.renrolor.radio.feature.poll.common.compose

import androidx.compose.ui.text.TextLayoutResult

// Ignores the text layout result.
internal object MarqueeTextMarqueeTextClosure : (TextLayoutResult) -> Unit {
    /**
     * Empty body, so any result passed in is dropped without side effects.
     */
    override fun invoke(result: TextLayoutResult) {
    }
}
