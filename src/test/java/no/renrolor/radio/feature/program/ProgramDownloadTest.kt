package no.renrolor.radio.feature.program

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.media3.common.C
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.awaitNode
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.node
import no.renrolor.radio.feature.frontpageandcategories.scrollTo
import no.renrolor.radio.feature.frontpageandcategories.shownFragment
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.program.v2.ProgramFragment
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.db.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.db.OfflineContentDb
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.CountDownLatch

/**
 * The download is stored under this id, and getEpisode looks it up by the same id.
 */
private const val EPISODE = "l_7a1c2f10-0001"
private const val AUDIO = "/audio/episode.wav"
private const val DOWNLOAD = "Last ned episoden"
private const val WAITING = "Venter på nettverk"

/** Downloading a podcast episode from its page, as the front page opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class ProgramDownloadTest {

    @get:Rule
    val app = RadioAppRule()

    /**
     * The getter looks the repository up in Koin at each use, after the rule has started the app.
     */
    private val offlineContent get() = GlobalContext.get().get<OfflineContentRepository>()
    private val settings get() = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
    /**
     * Every audio request is counted, whatever its method.
     */
    private fun audioRequests() = app.api.requests.count { it.path == AUDIO }

    /** Puts the device on a working network of [type] (wifi or mobile data), roaming or not. */
    private fun onNetwork(type: Int, roaming: Boolean = false) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // The arguments are the network type, subtype 0, available, and connected.
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        info.setRoaming(roaming)
        // Both the older NetworkInfo and NetworkCapabilities are set, so code reading either sees
        // the same network.
        connectivity.setActiveNetworkInfo(info)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(
            if (type == ConnectivityManager.TYPE_WIFI) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR
        )
        // The validated capability marks the network as one with working access.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        connectivity.setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun openEpisode(): MainActivity {
        val activity = launchApp()
        activity.scrollTo("Budsjettet").click()
        activity.waitUntil("the programme page") { activity.shownFragment is ProgramFragment }
        // The download button's label is used as the sign that the page has loaded.
        activity.awaitNode(DOWNLOAD)
        return activity
    }

    @Test
    fun `a download shows its progress and can be cancelled, a failed one is retried, a finished one is kept with its series`() {
        onNetwork(ConnectivityManager.TYPE_WIFI)
        val activity = openEpisode()
        // The latch holds the failing response back, so the download stays in progress long enough
        // to be cancelled.
        val held = CountDownLatch(1)
        app.api.failNext(AUDIO, 500, held)

        activity.node(DOWNLOAD)!!.click()
        // While downloading, the button reads "Laster ned. Avbryt", and tapping it cancels.
        activity.awaitNode("Laster ned. Avbryt").click()
        // The held 500 is released only after the cancel, so the failure lands on a download that
        // is already cancelled.
        held.countDown()
        activity.awaitNode(DOWNLOAD)
        // A cancelled download leaves no stored row.
        assertNull(offlineContent.getEpisode(EPISODE))

        // The first attempt and the five retries all fail, so the download ends in the failed
        // state.
        repeat(6) { app.api.failNext(AUDIO, 500) } // the download manager tries five times again
        activity.node(DOWNLOAD)!!.click()
        activity.waitUntil("the failed download", timeoutMs = 30_000) { activity.node("Nedlastingen feilet. Prøv igjen") != null }
        // No failures are queued any more, so the retry downloads the whole file.
        activity.node("Nedlastingen feilet. Prøv igjen")!!.click()
        activity.waitUntil("the downloaded episode", timeoutMs = 30_000) { activity.node("Episoden er lastet ned") != null }

        // The size is 44 header bytes plus 1500 s × 16 000 bytes, which gives 24 000 044 bytes.
        val audioBytes = 44 + 1500 * 16_000L // the stand-in's WAV of the episode's 25 minutes
        assertEquals(
            OfflineContentDb(EPISODE, "Budsjettet", "Tid er penger", "/radio/catalog/podcast/tid-er-penger", "/radio/catalog/podcast/tid-er-penger/seasons/2024", null, DownloadState.Downloaded, 100, audioBytes),
            offlineContent.getEpisode(EPISODE),
        )
        val cache = GlobalContext.get().get<NrkDownloadService>().cache
        // Each cached key's bytes are counted from offset 0 with no length limit, and all keys
        // together must equal the file size.
        assertEquals(audioBytes, cache.keys.sumOf { cache.getCachedBytes(it, 0, C.LENGTH_UNSET.toLong()) })

        activity.node("Episoden er lastet ned")!!.click() // its menu
        activity.awaitNode("Slett nedlasting")
    }

    @Test
    fun `on mobile data a download waits, and asks whether to use mobile data`() {
        onNetwork(ConnectivityManager.TYPE_MOBILE)
        val activity = openEpisode()
        activity.node(DOWNLOAD)!!.click()
        // On mobile data the button switches to the waiting state at once, and tapping it asks the
        // question.
        activity.awaitNode(WAITING).click()

        activity.awaitNode("Du er ikke på wifi. Vil du laste ned med mobildata?")
        activity.node("Avbryt")!!.click()
        activity.waitUntil("the question closed") { activity.node("Avbryt") == null }
        assertEquals(DownloadState.WaitingForUnmetered, offlineContent.getEpisode(EPISODE)?.downloadState)
        // Declining keeps the download queued until wifi and sends no audio request.
        assertEquals(0, audioRequests())

        activity.node(WAITING)!!.click()
        // Accepting lets the download run on mobile data and stores that leave in
        // allowMeteredDownload.
        activity.awaitNode("Last ned").click()
        activity.waitUntil("the downloaded episode", timeoutMs = 30_000) { activity.node("Episoden er lastet ned") != null }
        assertTrue(settings.getBoolean("allowMeteredDownload", false)) // as the settings screen shows it
    }

    @Test
    fun `when roaming a download asks first`() {
        onNetwork(ConnectivityManager.TYPE_MOBILE, roaming = true)
        val activity = openEpisode()
        activity.node(DOWNLOAD)!!.click()

        activity.awaitNode("Du er i utlandet. Vil du laste ned med mobildata mens du roamer?")
        activity.node("Avbryt")!!.click()
        activity.waitUntil("the question closed") { activity.node("Avbryt") == null }
        assertNull(offlineContent.getEpisode(EPISODE))
        assertFalse(settings.getBoolean("allowRoamingDownload", false))

        activity.node(DOWNLOAD)!!.click()
        activity.awaitNode("Last ned").click()
        // Leave to roam is not leave to use mobile data, so after accepting the download still
        // waits for an unmetered network.
        activity.awaitNode(WAITING) // for leave to use mobile data
        assertTrue(settings.getBoolean("allowRoamingDownload", false))
        assertEquals(DownloadState.WaitingForUnmetered, offlineContent.getEpisode(EPISODE)?.downloadState)
    }
}
