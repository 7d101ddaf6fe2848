package no.renrolor.radio.feature.player.playerservice.service.sleeptimer

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import no.renrolor.radio.library.playerinterface.models.SleepTimerEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerInactive
import no.renrolor.radio.library.playerinterface.models.SleepTimerOnEpisodeEnd
import no.renrolor.radio.library.playerinterface.models.SleepTimerRemainingEvent

/**
 * Stops playback after a while, or when the playing episode ends. Counts down in steps of a second;
 * when the time is up it goes back to [SleepTimerInactive] and calls [onExpired].
 */
class SleepTimer(private val scope: CoroutineScope) {

    private val mutableState = MutableStateFlow<SleepTimerEvent>(SleepTimerInactive)
    val state: StateFlow<SleepTimerEvent> = mutableState

    /** Called when the time is up; the player pauses. */
    var onExpired: (() -> Unit)? = null

    private var countdown: Job? = null

    /** Stops playback in [durationMs], replacing a running timer. */
    fun start(durationMs: Long) {
        countdown?.cancel()
        val endTime = SystemClock.elapsedRealtime() + durationMs
        mutableState.value = SleepTimerRemainingEvent(durationMs)
        countdown = scope.launch {
            while (isActive) {
                val remaining = endTime - SystemClock.elapsedRealtime()
                if (remaining <= 0) {
                    expire()
                    break
                }
                delay(minOf(remaining, ONE_SECOND))
                mutableState.value = SleepTimerRemainingEvent((endTime - SystemClock.elapsedRealtime()).coerceAtLeast(0))
            }
        }
    }

    /** Stops playback when the episode that plays now ends, in [remainingMs]. */
    fun startUntilEpisodeEnd(remainingMs: Long) {
        countdown?.cancel()
        countdown = null
        mutableState.value = SleepTimerOnEpisodeEnd(remainingMs)
    }

    /** The player tells how much is left of the episode while the timer waits for its end. */
    fun onEpisodeRemaining(remainingMs: Long) {
        if (mutableState.value is SleepTimerOnEpisodeEnd) mutableState.value = SleepTimerOnEpisodeEnd(remainingMs)
    }

    /** The episode ended: the timer waiting for it is up. */
    fun onEpisodeEnded(): Boolean {
        if (mutableState.value !is SleepTimerOnEpisodeEnd) return false
        expire()
        return true
    }

    fun cancel() {
        countdown?.cancel()
        countdown = null
        mutableState.value = SleepTimerInactive
    }

    private fun expire() {
        countdown = null
        mutableState.value = SleepTimerInactive
        onExpired?.invoke()
    }

    private companion object {
        const val ONE_SECOND = 1000L
    }
}
