package no.renrolor.radio.feature.player

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper in steps of [stepMs] of the app's clock, leaving the player's threads and the
 * API stand-in time to answer, until [condition] holds; fails after [timeoutMs] of real time.
 */
fun waitFor(timeoutMs: Long = 10_000, stepMs: Long = 100, condition: () -> Boolean) {
    // The deadline is in real time, because idling the looper moves only the app's clock.
    val deadline = System.nanoTime() + timeoutMs * 1_000_000
    while (!condition()) {
        check(System.nanoTime() < deadline) { "Timed out waiting" }
        ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS)
        // Yields real time to the other threads.
        Thread.sleep(5)
    }
}
