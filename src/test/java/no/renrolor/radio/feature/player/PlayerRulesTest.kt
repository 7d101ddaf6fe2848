/*
 * Checks the rules the player follows, by calling the controller, the speed helper, the sleep
 * timer and the stored position directly rather than through views. playPaused starts and then
 * pauses the media, so positions hold still and can be compared within 50 ms. Sleep-timer time
 * moves by idling the main looper, and the last test restarts the app by stopping Koin and running
 * the application's onCreate again. Because the controller and events are getters, every use after
 * the restart resolves the new instances.
 */
package no.renrolor.radio.feature.player

import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.mobil.radio.RadioApplication
import no.renrolor.radio.feature.player.playerservice.service.sleeptimer.SleepTimer
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerHelper
import no.renrolor.radio.library.playerinterface.CurrentPlayingService
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateFinishedEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerDisabledEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerInactive
import no.renrolor.radio.library.playerinterface.models.SleepTimerOnEpisodeEnd
import no.renrolor.radio.library.playerinterface.models.SleepTimerRemainingEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The rules the player rests on: skip bounds, the speed cycle, the sleep timer and the resume position. */
@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {

    /**
     * The same app rule as the other player tests, applied before each test.
     */
    @get:Rule
    val app = RadioAppRule()

    /**
     * Resolved on each use, which keeps working after the restart in the last test replaces the
     * Koin context.
     */
    private val controller get() = GlobalContext.get().get<PlayerController>()
    private val events get() = GlobalContext.get().get<PlayerEvents>()

    private fun isPlaying() = (events.playStateEvent.value as? PlayStateActiveEvent)?.isPlaying == true

    /** Plays [mediaId] (from [seconds]) and pauses it once it plays. */
    private fun playPaused(mediaId: String, seconds: Long? = null) {
        controller.play(mediaId, seconds)
        // Ready means a live position, or an episode position above 0, so the pause comes after
        // real playback has started.
        waitFor { isPlaying() && events.positionEvent.value.let { it is LivePositionEvent || (it as? OnDemandPositionEvent)?.position ?: 0 > 0 } }
        controller.togglePlayPause(mediaId)
        waitFor { !isPlaying() }
    }

    /** The position is at [expected], give or take the milliseconds that pass while the test runs. */
    private fun assertAt(expected: Long) = assertEquals(expected.toDouble(), position().toDouble(), 50.0)

    /**
     * Blocks the test thread until the timer flow gives its first value, and reads that value as
     * the current state.
     */
    private fun sleepTimerState() = runBlocking { events.sleepTimerEvent.first() }

    /**
     * Reads either kind of position, so one assertion works for episodes and channels alike.
     */
    private fun position(): Long = when (val position = events.positionEvent.value) {
        is OnDemandPositionEvent -> position.position
        is LivePositionEvent -> position.position
        else -> error("Nothing plays")
    }

    @Test
    fun `skips stay within the episode and within the channel's buffer up to the live edge`() {
        playPaused("MDFP11000124")
        // From 10 000 ms, one rewind is clamped at 0 instead of going below it.
        controller.seek(10_000)
        controller.rewind()
        assertAt(0L)
        val duration = (events.positionEvent.value as OnDemandPositionEvent).duration
        // Five seconds before the end, one skip forward stops exactly at the duration.
        controller.seek(duration - 5_000)
        controller.fastForward()
        assertAt(duration)

        playPaused("p1")
        val buffer = (events.positionEvent.value as LivePositionEvent).liveBufferDuration
        controller.seek(buffer - 60_000)
        controller.rewind()
        // A rewind at a channel goes 15 000 ms back: from buffer minus 60 000 to buffer minus 75
        // 000.
        assertAt(buffer - 75_000)
        // Six skips of 15 s add up to 90 s, more than the 75 s back, so the position stops at the
        // live edge.
        repeat(6) { controller.fastForward() }
        assertAt(buffer)
        controller.seek(5_000)
        controller.rewind()
        assertAt(0L)
    }

    @Test
    fun `the speed steps by a tenth from 1 to 2, then to 0,8 and back to 1`() {
        // Takes 13 steps from 1, enough to go once round the whole cycle and back to 1.
        val speeds = generateSequence(1f) { PlayerControllerHelper.getNextSpeed(it) }.take(13).toList()
        assertEquals(listOf(1f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2f, 0.8f, 1f), speeds)
    }

    @Test
    fun `the sleep timer counts down and pauses, or waits for the episode's end`() {
        val sleepTimer = GlobalContext.get().get<SleepTimer>()
        // Before any timer starts, the state is disabled, not inactive.
        assertEquals(SleepTimerDisabledEvent, sleepTimerState())

        controller.play("p1")
        waitFor { isPlaying() }
        sleepTimer.start(10 * 60_000L)
        // One minute of looper time leaves 9 of the 10 minutes.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertEquals(SleepTimerRemainingEvent(9 * 60_000L), sleepTimerState())
        ShadowLooper.idleMainLooper(9, TimeUnit.MINUTES)
        waitFor { !isPlaying() }
        // Once it has run out, the timer pauses playback and reports inactive rather than
        // disabled.
        assertEquals(SleepTimerInactive, sleepTimerState())

        // 1 730 s of the episode's 1 740 s leaves 10 s, the remaining duration given to the
        // end-of-episode timer.
        playPaused("MDFP11000124", seconds = 1_730)
        sleepTimer.startUntilEpisodeEnd((events.positionEvent.value as OnDemandPositionEvent).remainingDuration)
        assertEquals(SleepTimerOnEpisodeEnd::class, sleepTimerState()::class)
        controller.togglePlayPause("MDFP11000124")
        // With the timer set to the episode's end, playback finishes there.
        waitFor { events.playStateEvent.value == PlayStateFinishedEvent }
        // The current media stays the finished episode; without the timer, the last test shows the
        // next episode starting instead.
        assertEquals("MDFP11000124", events.currentMediaId)
        assertEquals(SleepTimerInactive, sleepTimerState())
    }

    @Test
    fun `a paused episode is stored, resumed after a restart and forgotten when it has played to its end`() {
        // Starts 600 s in and pauses, which stores the position.
        playPaused("MDFP11000124", seconds = 600)
        // the position stored at the pause (a busy player may still report a tick more)
        val pausedAt = GlobalContext.get().get<CurrentPlayingService>().currentLocalPlaying()!!.position
        assertEquals(position().toDouble(), pausedAt.toDouble(), 200.0)

        // Stops Koin and creates the application again, as after a restart, so the position below
        // has to come from what was stored.
        stopKoin()
        (RuntimeEnvironment.getApplication() as RadioApplication).onCreate()
        waitFor { events.metaDataEvent.value is MetaDataContentEvent && events.positionEvent.value is OnDemandPositionEvent && position() > 0 }
        // The restored position equals the stored value exactly, and playback does not start on
        // its own.
        assertEquals(pausedAt, position())
        assertFalse(isPlaying())

        // One second before the end at 1 740 000 ms, so once resumed the episode ends almost at
        // once.
        controller.seek(1_739_000L)
        controller.togglePlayPause("MDFP11000124")
        waitFor { events.currentMediaId == "MDFP11000224" }
        // Once the episode has played to its end, it is no longer stored as the local position,
        // while the next episode plays.
        assertNull(GlobalContext.get().get<CurrentPlayingService>().currentLocalPlaying()?.takeIf { it.id == "MDFP11000124" })
    }
}
