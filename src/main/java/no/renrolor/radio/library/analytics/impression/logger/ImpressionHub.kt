package no.renrolor.radio.library.analytics.impression.logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.renrolor.radio.library.analytics.impression.model.ImpressionablePlug
import timber.log.Timber

private const val PUSH_DELAY_MILLIS = 10_000L

/**
 * Collects the plugs seen, each once, and hands them to the [impressionLogger] in batches: a while
 * after the first of a batch, or at once with [pushImpressionsNow] (when the page is left).
 */
class ImpressionHub(
    private val impressionLogger: ImpressionLogger,
    private val scope: CoroutineScope,
) {
    private val loggedImpressions = mutableSetOf<ImpressionablePlug>()
    private val pendingImpressions = mutableListOf<ImpressionablePlug>()
    private var scheduledPush: Job? = null

    /**
     * Synchronized with pushImpressionsNow, which the scheduled push runs on the scope's threads.
     */
    @Synchronized
    fun logImpression(impression: ImpressionablePlug) {
        if (!loggedImpressions.add(impression)) {
            Timber.d("Not logging impression as it's already logged: $impression")
            return
        }
        pendingImpressions += impression
        // The first plug of a batch starts the timer, and later plugs do not reset it. They go out
        // with that push.
        if (scheduledPush?.isActive != true) {
            scheduledPush = scope.launch {
                delay(PUSH_DELAY_MILLIS)
                pushImpressionsNow()
            }
        }
    }

    @Synchronized
    fun pushImpressionsNow() {
        // The scheduled push calls this too and cancels its own job. Nothing suspends afterwards,
        // so the push still completes.
        scheduledPush?.cancel()
        scheduledPush = null
        if (pendingImpressions.isEmpty()) return
        // The logger gets a copy because the list is cleared next.
        impressionLogger.logImpressions(pendingImpressions.toList())
        pendingImpressions.clear()
    }
}
