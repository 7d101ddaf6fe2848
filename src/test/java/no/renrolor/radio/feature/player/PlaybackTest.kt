/*
 * Runs real playback through the player service and checks the events, the media session, the
 * stored position and the analytics calls that result from it. Tests start playback with
 * PlayerController and read the shared PlayerEvents that the player publishes, waiting until a
 * value holds because playback runs outside the test's own calls. Only the first test starts an
 * activity; the others check the player alone. Time moves by idling the main looper, so positions
 * are checked against looper time with a margin.
 */
package no.renrolor.radio.feature.player

import android.support.v4.media.MediaMetadataCompat
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.mobil.radio.screenTexts
import no.renrolor.radio.feature.player.playerservice.player.RadioPlayer
import no.renrolor.radio.feature.player.playerservice.service.PlayerService
import no.renrolor.radio.library.analytics.ecommerce.ECommerceLogger
import no.renrolor.radio.library.analytics.ecommerce.model.EcommerceProduct
import no.renrolor.radio.library.analytics.gaHits
import no.renrolor.radio.library.playerinterface.CurrentPlayingService
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.NoPositionEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateNone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Playback through the app's player: channels, episodes, the media session and what rests on it. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    /**
     * Besides the app's setup, the rule gives tests the stubbed API, which the stream-failure test
     * tells to fail.
     */
    @get:Rule
    val app = RadioAppRule()

    private val controller get() = GlobalContext.get().get<PlayerController>()
    private val events get() = GlobalContext.get().get<PlayerEvents>()

    /**
     * Null while nothing plays or while a channel plays, so the waits below treat that as position
     * 0.
     */
    private fun onDemandPosition() = events.positionEvent.value as? OnDemandPositionEvent

    @Test
    fun `a live channel plays at its live edge in the playback service and the mini player shows it`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        controller.play("p1")
        waitFor { activity.screenTexts().containsAll(listOf("Nitimen", "NRK P1")) }

        val position = events.positionEvent.value as LivePositionEvent
        // A channel starts at its live edge, where the position equals the buffer's length.
        assertEquals(position.liveBufferDuration.toDouble(), position.position.toDouble(), 5_000.0) // a busy machine may take seconds to reach the edge
        assertEquals(PlayStateActiveEvent("p1", isPlaying = true, isBuffering = false), events.playStateEvent.value)
        // Playback runs in PlayerService, so starting a channel must have started that service.
        assertEquals(PlayerService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component?.className)
        // The media id also reaches the media session's metadata, which other apps read through
        // the session.
        val session = GlobalContext.get().get<RadioPlayer>().mediaSession.controller.metadata
        assertEquals("p1", session.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
    }

    @Test
    fun `an episode plays the served stream and its position advances with the clock`() {
        controller.play("MDFP11000124")
        waitFor { (onDemandPosition()?.position ?: 0) > 0 }
        val first = onDemandPosition()!!.position
        // 50 steps of 100 ms of looper time move the position 5 000 ms, with a 1 s margin; each
        // sleep also lets real time pass.
        repeat(50) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(40)
        }
        assertEquals(5_000.0, (onDemandPosition()!!.position - first).toDouble(), 1_000.0)

        // 1 740 000 ms is 29 minutes, the duration the full-screen player shows as 29:00.
        assertEquals(1_740_000L, onDemandPosition()!!.duration)
        assertEquals("Abels tårn", (events.metaDataEvent.value as MetaDataContentEvent).title.title)
    }

    @Test
    fun `a time stamp starts the episode there, and a paused episode resumes where it was`() {
        controller.play("MDFP11000124", timestampSeconds = 1200)
        // A time stamp of 1 200 s means a position of at least 1 200 000 ms.
        waitFor { (onDemandPosition()?.position ?: 0) >= 1_200_000 }

        controller.togglePlayPause("MDFP11000124")
        waitFor { (events.playStateEvent.value as PlayStateActiveEvent).isPlaying.not() }
        // the position stored at the pause (a busy player may still report a tick more)
        val pausedAt = GlobalContext.get().get<CurrentPlayingService>().currentLocalPlaying()!!.position
        assertEquals(onDemandPosition()!!.position.toDouble(), pausedAt.toDouble(), 200.0)

        controller.play("MDFP11000124")
        // Waiting first for the position to clear means the check below reads the resumed
        // playback, not the value from before the pause.
        waitFor { events.positionEvent.value == NoPositionEvent }
        waitFor { (onDemandPosition()?.position ?: 0) > 0 }
        // Playing the same episode again, with no time stamp, resumes from the stored position,
        // not from 0.
        assertTrue(onDemandPosition()!!.position >= pausedAt)
    }

    @Test
    fun `playback reports to Google Analytics and the e-commerce product clicked before it`() {
        // The product is logged as clicked before playback, so the playback that follows can be
        // reported together with it.
        GlobalContext.get().get<ECommerceLogger>().logClick(
            EcommerceProduct("series:abels-taarn", "Abels tårn", "abels-taarn", "frontpage", 1, "series"),
            "abels-taarn",
        )
        controller.play("MDFP11000124")

        // Allows up to 20 s, since the hits arrive some time after playback starts.
        waitFor(timeoutMs = 20_000) {
            gaHits(timeoutMs = 0).map { it["ea"] }.containsAll(listOf("media-playback-started", "content-impression-started"))
        }
    }

    @Test
    fun `a stream that the player can't read ends the playback instead of buffering on`() {
        app.api.failNext("/audio/.*", 200) // answers a text instead of the audio

        controller.play("MDFP11000124")

        // A stream the player cannot read ends in PlayStateNone and clears the current media id,
        // rather than staying in a buffering state.
        waitFor { events.playStateEvent.value == PlayStateNone }
        assertNull(events.currentMediaId)
    }
}
