/*
 * Robolectric tests of the downloads on the my content tab, run through the real download service
 * and offline content repository from Koin's global context. Whether a download runs or waits for
 * wifi follows the network state, so each test first fakes it with onNetwork. It then launches the
 * app, starts downloads with download and polls each episode's DownloadState with awaitDownloaded.
 * The tests check season and series grouping with counts and sizes, deletion from the device's
 * cache, the pause and retry status icon, and the mobile-data question and switch.
 */
package no.renrolor.radio.feature.mycontent

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.offline.DownloadManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.awaitNode
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.longClick
import no.renrolor.radio.feature.frontpageandcategories.node
import no.renrolor.radio.feature.frontpageandcategories.nodes
import no.renrolor.radio.feature.frontpageandcategories.scrollTo
import no.renrolor.radio.feature.frontpageandcategories.shownFragment
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.mycontent.mypage.view.MyPageFragment
import no.renrolor.radio.feature.player.tapText
import no.renrolor.radio.feature.program.v2.ProgramFragment
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.db.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import no.renrolor.radio.library.repositories.settings.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** The downloads of the "my content" tab, for a user who is not logged in, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class MyContentDownloadsTest {

    @get:Rule
    val app = RadioAppRule()

    /**
     * These are getters rather than vals, so each access looks the object up in Koin. Field
     * initialisers run when JUnit constructs the class, which is before the rule starts the app.
     */
    private val offlineContent get() = GlobalContext.get().get<OfflineContentRepository>()
    private val downloadService get() = GlobalContext.get().get<NrkDownloadService>()
    /**
     * Null means the repository holds no record of the episode; download waits for this to turn
     * non-null.
     */
    private fun stateOf(mediaId: String) = offlineContent.getEpisode(mediaId)?.downloadState

    /** The device is on a working network (validated, as Robolectric's is not): wifi, or else mobile data. */
    private fun onNetwork(wifi: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val type = if (wifi) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        // The legacy NetworkInfo is set as well as the NetworkCapabilities, so code reading either
        // one sees the same wifi or mobile network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(capabilities).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        // The capabilities are attached to whichever network the shadow reports as active after
        // setActiveNetworkInfo above.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun MainActivity.openMyContent() = apply {
        window.decorView.tapText("Mitt innhold")
        // apply returns the activity, so calls chain as in launchApp().openMyContent().
        waitUntil("my content") { shownFragment is MyPageFragment }
    }

    /** Starts downloads as the programme page does, and waits until each is stored. */
    private fun MainActivity.download(vararg mediaIds: String) = mediaIds.forEach { mediaId ->
        lifecycleScope.launch { downloadService.download(mediaId) }
        waitUntil("$mediaId stored") { stateOf(mediaId) != null }
    }

    private fun MainActivity.awaitDownloaded(vararg mediaIds: String) =
        waitUntil("the downloads", timeoutMs = 30_000) { mediaIds.all { stateOf(it) == DownloadState.Downloaded } }

    @Test
    fun `a podcast episode downloaded from its page is listed under its season, whose menu deletes the season from the device`() {
        onNetwork(wifi = true)
        val activity = launchApp()
        activity.scrollTo("Budsjettet").click()
        activity.waitUntil("the programme page") { activity.shownFragment is ProgramFragment }
        activity.awaitNode("Last ned episoden").click()
        // The programme page's button downloads l_7a1c2f10-0001, awaited below. MKRD20000123 is
        // started directly so that one download outside the season is still there after the season
        // is deleted.
        activity.download("MKRD20000123")
        activity.awaitDownloaded("l_7a1c2f10-0001", "MKRD20000123")

        activity.openMyContent().awaitNode("2024").longClick()
        activity.awaitNode("Slett nedlasting").click()
        activity.waitUntil("the season deleted") { activity.node("2024") == null && offlineContent.getEpisode("l_7a1c2f10-0001") == null }
        assertNotNull(activity.node("Norsk årbok"))
        // After the season is deleted, the cache must hold exactly one key: that of the remaining
        // download, ending in seconds=2400.
        activity.waitUntil("its audio deleted from the device") { downloadService.cache.keys.singleOrNull()?.endsWith("seconds=2400") == true }
    }

    @Test
    fun `all episodes shows the count and size of the downloads once there is more than one series, and each series its own`() {
        onNetwork(wifi = true)
        val activity = launchApp().openMyContent()
        activity.download("MKRD20000123")
        activity.awaitDownloaded("MKRD20000123")
        activity.awaitNode("1 episode · 38 MB")
        // With a single series, the list shows that series' count and size and no all-episodes
        // row.
        assertNull(activity.node("Alle episoder"))

        // Two episodes of a second series bring in the all-episodes row. Its total counts all
        // three downloads, while the season's row counts only its own two.
        activity.download("l_7a1c2f10-0001", "l_7a1c2f10-0002")
        activity.awaitDownloaded("l_7a1c2f10-0001", "l_7a1c2f10-0002")
        activity.awaitNode("Alle episoder")
        activity.awaitNode("3 episoder · 88 MB")
        activity.awaitNode("2 episoder · 49 MB") // the season
    }

    @Test
    fun `the status icon resumes paused downloads and retries failed ones`() {
        onNetwork(wifi = true)
        val activity = launchApp().openMyContent()
        // nothing in the app pauses its downloads: pause the download manager itself
        NrkDownloadService::class.java.getDeclaredField("downloadManager").apply { isAccessible = true }.let { (it.get(downloadService) as DownloadManager).pauseDownloads() }
        activity.download("MKRD20000123")
        activity.awaitNode("Nedlastingen er satt på pause. Fortsett").click()
        activity.awaitDownloaded("MKRD20000123")

        // Each of the six requests, the first and every retry, is failed, so the download ends in
        // Error instead of succeeding on a retry.
        repeat(6) { app.api.failNext("/audio/episode.wav", 500) } // the download manager tries five times again
        activity.download("MNIT10000124")
        // The longer timeout leaves room for all six attempts to fail.
        activity.waitUntil("the failed download", timeoutMs = 30_000) { stateOf("MNIT10000124") == DownloadState.Error }
        // Clicking the icon starts the download again; this request is not failed, so it
        // completes.
        activity.awaitNode("Nedlastingen feilet. Prøv igjen").click()
        activity.awaitDownloaded("MNIT10000124")
        activity.waitUntil("no status icon") { activity.node("Nedlastingen feilet. Prøv igjen") == null }
    }

    @Test
    fun `a download waiting for wifi asks whether to use mobile data, and cancelling leaves it waiting`() {
        onNetwork(wifi = false)
        val activity = launchApp().openMyContent()
        activity.download("MKRD20000123")

        activity.awaitNode("Venter på wifi").click()
        activity.awaitNode("Du er ikke på wifi. Vil du laste ned med mobildata?")
        // Cancelling must leave everything as it was: the state stays WaitingForUnmetered, no
        // /audio/ request has been sent, and the metered-download setting is still off.
        activity.node("Avbryt")!!.click()
        activity.waitUntil("the question closed") { activity.node("Avbryt") == null }
        assertNotNull(activity.node("Venter på wifi"))
        assertEquals(DownloadState.WaitingForUnmetered, stateOf("MKRD20000123"))
        assertEquals(0, app.api.requests.count { it.path.startsWith("/audio/") })
        assertFalse(runBlocking { GlobalContext.get().get<SettingsRepository>().getMeteredDownloadFlow().first() })
    }

    @Test
    fun `turning the mobile data switch off holds the next download back until wifi`() {
        onNetwork(wifi = false)
        // Allowing metered download before launch lets the first download run on mobile data.
        GlobalContext.get().get<SettingsRepository>().allowMeteredDownload(true)
        val activity = launchApp().openMyContent()
        activity.download("MKRD20000123")
        activity.awaitDownloaded("MKRD20000123")

        // The first toggleable node is clicked as the mobile data switch, turning metered download
        // off so the next download waits for wifi.
        activity.nodes().first { SemanticsProperties.ToggleableState in it.config }.click()
        activity.download("MNIT10000124")
        activity.waitUntil("the download waiting for wifi") { stateOf("MNIT10000124") == DownloadState.WaitingForUnmetered }
        activity.awaitNode("Venter på wifi")
    }
}
