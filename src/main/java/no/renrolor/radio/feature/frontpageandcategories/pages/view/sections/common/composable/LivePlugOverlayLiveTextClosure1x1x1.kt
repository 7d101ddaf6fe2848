/*
 * Shows a live countdown for a scheduled live plug by writing to two Compose MutableState holders
 * from a suspend lambda that runs in a coroutine scope. Each pass waits, then recomputes the label
 * and whether the start time has passed, then picks the next wait from how close the start is. The
 * loop ends only when its coroutine is cancelled.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LiveState

internal class LivePlugOverlayLiveTextClosure1x1x1(
    private val live: LiveState,
    private val isSmallPlug: Boolean,
    private val context: Context,
    private val textDelegate: MutableState<String>,
    private val isLiveDelegate: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Waits once before the first update, so the holders keep their previous values until that
     * delay ends.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Refresh more often when the start time is close
        val duration = if (((live as LiveState.Scheduled).startTime - System.currentTimeMillis()) < 100.seconds.inWholeMilliseconds) {
            450.milliseconds.inWholeMilliseconds
        } else {
            50.seconds.inWholeMilliseconds
        }
        delay(duration)
        while (true) {
            textDelegate.value = getScheduledText(live, isSmallPlug, context)
            // This is re-evaluated on every pass, so once the gap drops below 100 s it flips to
            // true within about one 450 ms wait after the start.
            isLiveDelegate.value = live.startTime < System.currentTimeMillis()
            val duration = if ((live.startTime - System.currentTimeMillis()) < 100.seconds.inWholeMilliseconds) {
                450.milliseconds.inWholeMilliseconds
            } else {
                50.seconds.inWholeMilliseconds
            }
            delay(duration)
        }
    }
}
