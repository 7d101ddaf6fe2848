/*
 * Semantics block that marks its node as disabled, so accessibility services treat the element as
 * not enabled.
 */
package no.renrolor.radio.feature.poll.common.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

internal object MarqueeTextMarqueeTextDisabledAccessiblyModifierClosure3x1x1 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.disabled()
    }
}
