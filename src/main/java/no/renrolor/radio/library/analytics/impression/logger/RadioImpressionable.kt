/*
 * Marks a composable as seen once at least 60% of it stays visible for a second.
 * onGloballyPositioned recomputes visible after each layout change. The effect keyed on visible
 * and logged restarts whenever either one flips, so falling below the threshold cancels a pending
 * delay. Once logged is set, no further call happens while the state stays remembered.
 */
package no.renrolor.radio.library.analytics.impression.logger

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import kotlinx.coroutines.delay
import no.renrolor.radio.library.analytics.ecommerce.impressionlogger.LocalImpressionableWindow

private const val IMPRESSION_PERCENTAGE_REQUIRED = 0.6f
private const val IMPRESSION_DURATION_MILLIS = 1000L

/**
 * Calls [onImpression] once, when at least 60% of this element has been seen for a second: inside
 * the window of the surrounding ImpressionableWindowContainer, or of the screen. The same rule as
 * [RadioImpressionDetector] for views.
 */
fun Modifier.radioImpressionable(onImpression: () -> Unit): Modifier = composed {
    val window = LocalImpressionableWindow.current
    // rememberUpdatedState lets the delayed call use the newest lambda without restarting the
    // wait.
    val currentOnImpression by rememberUpdatedState(onImpression)
    var visible by remember { mutableStateOf(false) }
    var logged by remember { mutableStateOf(false) }

    LaunchedEffect(visible, logged) {
        if (visible && !logged) {
            delay(IMPRESSION_DURATION_MILLIS)
            logged = true
            currentOnImpression()
        }
    }

    onGloballyPositioned { coordinates ->
        val bounds = coordinates.boundsInWindow()
        val size = coordinates.size
        val area = size.width.toFloat() * size.height
        val seen = window?.let { bounds.intersect(it) } ?: bounds
        // area > 0 guards the division. For example, a 100x200 element with 100x120 seen gives 0.6
        // and counts, while 100x119 gives 0.595 and does not.
        visible = area > 0 && !seen.isEmpty && seen.width * seen.height / area >= IMPRESSION_PERCENTAGE_REQUIRED
    }
}
