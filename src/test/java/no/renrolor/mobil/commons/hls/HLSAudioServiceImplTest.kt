/*
 * Robolectric tests of the HLS audio service's play call. Each test builds and creates the service
 * through Robolectric and registers a Messenger whose main-looper handler records the what code of
 * every message. It then calls play on a localhost stream URL and waits for the expected codes.
 * One test checks the state left after the licence refusal. The other holds the background start
 * back to show that play returns before the player runs.
 */
package no.renrolor.mobil.commons.hls

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.player.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HLSAudioServiceImplTest {

    @get:Rule
    val app = RadioAppRule()

    @Test
    fun `playing stops at Akamai's licence check, which refuses, with the player's error event`() {
        val events = mutableListOf<Int>()
        // The handler runs on the main looper, so messages are recorded only when that looper
        // processes them.
        val client = Messenger(Handler(Looper.getMainLooper()) { events += it.what; true })
        val service = Robolectric.buildService(HLSAudioServiceImpl::class.java).create().get()

        service.play("http://localhost/live/p3.m3u8", "auto", client)
        waitFor { events.size == 2 }

        assertEquals(listOf(0, 3), events) // the service's "starting" message, then the error event
        // The refusal leaves the licence flag set and the service not playing.
        assertTrue(service.videoPlayer.isLicenseExpired)
        assertEquals(false, service.isPlaying)
    }

    @Test
    fun `play returns at once and leaves the player to start the stream in the background`() {
        val playerMayStart = CountDownLatch(1)
        // Every AsyncTask body runs on a new thread that first waits on the latch, for at most 5
        // seconds, so the player's start is held back until countDown is called.
        ShadowPausedAsyncTask.overrideExecutor { start -> Thread { playerMayStart.await(5, TimeUnit.SECONDS); start.run() }.start() }
        val events = mutableListOf<Int>()
        val client = Messenger(Handler(Looper.getMainLooper()) { events += it.what; true })
        val service = Robolectric.buildService(HLSAudioServiceImpl::class.java).create().get()

        assertTrue(service.play("http://localhost/live/p3.m3u8", "auto", client))
        // Processes what play has already posted to the main looper, so only the messages sent
        // before the background start are recorded.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(0), events) // the player has not been asked yet
        playerMayStart.countDown()
        // Releasing the latch lets the held-back start run, and only then does the error event
        // arrive.
        waitFor { events == listOf(0, 3) }
    }
}
