/*
 * Composable content lambda that emits the text through createText with the stored modifier passed
 * unchanged, so no width is added here. It skips to the group end when nothing changed and
 * skipping is allowed. Otherwise it calls createText, bracketed by start and end trace events that
 * are each emitted only while a trace is in progress.
 */
package no.renrolor.radio.feature.poll.common.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

internal class MarqueeTextMarqueeTextClosure3x1x2(
    private val createText: (Modifier, Composer, Int) -> Unit,
    private val disabledAccessiblyModifier: Modifier
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -822221456, changed, -1,
                    "no.renrolor.radio.feature.poll.common.compose.MarqueeText.<anonymous>.<anonymous>.<anonymous> (MarqueeText.kt:122)"
                )
            }
            createText(disabledAccessiblyModifier, composer, 48)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
