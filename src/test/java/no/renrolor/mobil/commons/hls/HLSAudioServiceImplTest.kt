package no.renrolor.mobil.commons.hls

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import no.renrolor.mobil.radio.RadioAppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class HLSAudioServiceImplTest {

    @get:Rule
    val app = RadioAppRule()

    @Test
    fun `playing stops at Akamai's licence check, which refuses, with the player's error event`() {
        // Collects the what code of each message the service sends the client. The handler runs on
        // the main looper, so nothing arrives until that looper is idled.
        val events = mutableListOf<Int>()
        val client = Messenger(Handler(Looper.getMainLooper()) { events += it.what; true })
        val service = Robolectric.buildService(HLSAudioServiceImpl::class.java).create().get()

        service.play("http://localhost/live/p3.m3u8", "auto", client)
        // Runs the queued messages so both events are recorded before the asserts.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(0, 3), events) // the service's "starting" message, then the error event
        assertTrue(service.videoPlayer.isLicenseExpired)
        assertEquals(false, service.isPlaying)
    }
}
