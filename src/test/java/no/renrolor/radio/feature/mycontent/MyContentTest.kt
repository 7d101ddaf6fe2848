/*
 * End-to-end Robolectric tests of the "my content" tab and the menus it opens. They run the whole
 * app from RadioAppRule, with its test API and Koin graph. Most tests log a user in, launch
 * MainActivity, open the tab, and find Compose semantics nodes by text or description. They then
 * check what is on screen, the requests the test API received, or the state of repositories taken
 * from Koin. The helpers at the end open menus, pick a favourite level, start downloads directly,
 * fake a mobile network, and search every window's semantics so that popups and sheets can be
 * found.
 */
package no.renrolor.radio.feature.mycontent

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.db.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.awaitNode
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.node
import no.renrolor.radio.feature.frontpageandcategories.scrollTo
import no.renrolor.radio.feature.frontpageandcategories.shownFragment
import no.renrolor.radio.feature.frontpageandcategories.tap
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.mycontent.mypage.view.MyPageFragment
import no.renrolor.radio.feature.frontpageandcategories.labels
import no.renrolor.radio.feature.player.allViews
import no.renrolor.radio.feature.player.tapText
import no.renrolor.radio.feature.frontpageandcategories.longClick
import no.renrolor.radio.feature.frontpageandcategories.nodes
import no.renrolor.radio.feature.mycontent.mypage.model.MyContentMapper
import no.renrolor.radio.library.navigation.DownloadedPodcastEpisodeMenuNavigation
import no.renrolor.radio.library.navigation.FavouriteMenuNavigation
import no.renrolor.radio.library.navigation.LinkMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.repositories.settings.PreferenceSkipSetting
import no.renrolor.radio.library.repositories.settings.SettingsRepository
import no.renrolor.radio.feature.user.loginteaser.LoginTeaserFragment
import no.renrolor.radio.feature.user.logInThroughTeaser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class MyContentTest {

    @get:Rule
    val app = RadioAppRule()

    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false) // the favourite-level picker pauses them; the setting outlives the test

    /** Launches the app with Kari logged in, and taps the "my content" tab. */
    private fun openMyContent(loggedIn: Boolean = true): MainActivity {
        // The login happens before launch, so the tab opens already logged in.
        if (loggedIn) runBlocking { app.logInAsKari() }
        val activity = launchApp()
        activity.window.decorView.tapText("Mitt innhold")
        activity.waitUntil("my content") { activity.shownFragment is MyPageFragment }
        return activity
    }

    /**
     * Used to check the path, the query and the number of new-episode loads.
     */
    private fun newEpisodeRequests() = app.api.requests.filter { it.path.endsWith("/newepisodes") }

    @Test
    fun `the my content tab shows the new episodes of the logged-in user's favourites, newest first`() {
        val activity = openMyContent()

        activity.awaitNode("Nye episoder")
        activity.awaitNode("Hvorfor er himmelen blå?")
        // Collects the top coordinate of each title. With tops of 300 and 120, for example,
        // sorting them in descending order gives back the same list, which puts the first title
        // lower.
        val titles = listOf("Hvorfor er himmelen blå?", "Hvor kommer vinden fra?").map { title -> activity.node(title)!!.boundsInRoot.top }
        assertEquals(titles.sortedDescending(), titles) // the older below the newer
        assertNull(activity.node("Tid er penger")) // a favourite from listening only, not picked
        // single also asserts that exactly one load was made.
        assertEquals("/radio/userdata/5f2c8a91-kari/newepisodes", newEpisodeRequests().single().path)
    }

    @Test
    fun `the favourite-level picker picks whose new episodes are shown`() {
        val activity = openMyContent()
        activity.awaitNode("Hvorfor er himmelen blå?")

        activity.pickFavouriteLevel("Nyeste fra favoritter", "Nyeste fra alt du har lyttet til")
        activity.awaitNode("Lån") // of a favourite from listening only
        // last is the load made for the new pick.
        assertEquals("CONSUMED_FAVOURITES", newEpisodeRequests().last().query["favouriteLevel"])
    }

    @Test
    fun `the reorder button shows the oldest new episodes first`() {
        val activity = openMyContent()
        activity.awaitNode("Hvorfor er himmelen blå?")

        activity.tap(activity.awaitNode("Nyeste først. Trykk for eldste først")) // its semantics carry only its description
        activity.awaitNode("Eldste fra favoritter")
        // Waits because the new order arrives through a reload.
        activity.waitUntil("the oldest first") { activity.node("Hvorfor er himmelen blå?")!!.boundsInRoot.top < activity.node("Hvor kommer vinden fra?")!!.boundsInRoot.top }
        assertEquals("asc", newEpisodeRequests().last().query["sortOrder"])
    }

    @Test
    fun `a new podcast episode's long press opens its download menu, whose download item downloads it`() {
        val activity = openMyContent()
        activity.awaitNode("Hvorfor er himmelen blå?")
        activity.pickFavouriteLevel("Nyeste fra favoritter", "Nyeste fra alt du har lyttet til")

        activity.awaitNode("Lån").longClick()
        activity.awaitWindowNode("Last ned").click()
        // Passes as soon as an offline row exists for the episode, whatever its state.
        activity.waitUntil("the download") { offlineContent().getEpisode("l_7a1c2f10-0003") != null }
    }

    @Test
    fun `a new podcast episode's download button starts its download, and the row follows the download's state`() {
        val activity = openMyContent()
        activity.awaitNode("Hvorfor er himmelen blå?")
        activity.pickFavouriteLevel("Nyeste fra favoritter", "Nyeste fra alt du har lyttet til")

        activity.awaitNode("Lån")
        activity.awaitNode("Last ned episoden").click() // only podcast episodes have one
        activity.awaitNode("Venter på nettverk") // on mobile data, which downloads may not use
        // single also asserts that exactly one download is stored. Its WaitingForUnmetered state
        // is shown through the view model's WaitingForNetwork as the row's text above.
        assertEquals(DownloadState.WaitingForUnmetered, offlineContent().getAllEpisodesFlow().let { runBlocking { it.first() } }.single().downloadState)
    }

    @Test
    fun `a new episode played to its end is marked as heard`() {
        val activity = openMyContent()
        activity.awaitNode("Hvorfor er himmelen blå?")
        // Turned off so the player stops at the episode's end.
        GlobalContext.get().get<SettingsRepository>().setPlayNextAutomatically(false) // nothing plays after it

        GlobalContext.get().get<PlayerController>().play("MDFP11000124", 1739) // its last second
        // The long timeout leaves time for the episode to play to its end.
        activity.waitUntil("the heard mark", timeoutMs = 15_000) { activity.node("Hørt ferdig") != null }
    }

    @Test
    fun `a failed load shows the error page, whose retry loads the new episodes`() {
        // Fails only the next request whose path matches this pattern, so the retry succeeds.
        app.api.failNext("/radio/userdata/[^/]+/newepisodes")
        val activity = openMyContent()

        activity.awaitNode("Noe gikk galt")
        activity.awaitNode("Prøv igjen").click()
        activity.awaitNode("Hvorfor er himmelen blå?")
        assertNull(activity.node("Noe gikk galt"))
    }

    @Test
    fun `a link's menu opens the link or shares it`() {
        val activity = launchApp()
        // Opens the menu through the navigation service, without going through the tab.
        GlobalContext.get().get<NavigationService>().goTo(LinkMenuNavigation("https://www.nrk.no/kultur/", emptyList()))

        activity.awaitWindowNode("Lenke")
        activity.awaitWindowNode("Gå til lenke").click()
        // nextStartedActivity takes each started intent in turn. The share then starts a chooser,
        // whose EXTRA_INTENT holds the send intent.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://www.nrk.no/kultur/"), listOf(opened.action, opened.dataString))

        activity.awaitWindowNode("Del").click()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "https://www.nrk.no/kultur/"), listOf(shared.action, shared.getStringExtra(Intent.EXTRA_TEXT)))
    }

    @Test
    fun `the header's settings icon opens the settings, whose switches are kept in the settings repository`() {
        val activity = openMyContent()

        activity.awaitNode("settings").click()
        activity.awaitNode("Innstillinger")
        activity.switchBeside("Spill neste automatisk").click()
        activity.switchBeside("Hopp 15 sekunder").click()
        activity.switchBeside("Varsler om svar på innsendte meldinger").click()

        activity.awaitNode("Hopp mellom kanaler") // the skip preference's row tells the new choice
        val settings = GlobalContext.get().get<SettingsRepository>()
        assertEquals(false, settings.getPlayNextAutomaticallyFlow().value)
        assertEquals(PreferenceSkipSetting.SKIP_CHANNEL, settings.getSkipPreferenceFlow().value)
        assertEquals(false, settings.getSubmissionsNotificationsFlow().value)
        // A new repository on the same shared preferences reads back the stored value, which shows
        // the choice was written and not only kept in memory.
        assertEquals(false, SettingsRepository(activity.getSharedPreferences("settings", 0)).getPlayNextAutomaticallyFlow().value) // for the next start

        activity.node("")!!.click() // the top bar's back button
        activity.waitUntil("my content again") { activity.shownFragment is MyPageFragment }
    }

    @Test
    fun `for a user who is not logged in the tab shows the login teaser, and after a login through it the new episodes`() {
        val activity = openMyContent(loggedIn = false)

        activity.awaitNode("Samle favorittene dine")
        activity.awaitNode("Logg inn").click()
        activity.waitUntil("the login teaser") { activity.supportFragmentManager.findFragmentByTag(LoginTeaserFragment.TAG) != null }
        // Nothing was loaded while the user was logged out.
        assertEquals(emptyList<Any>(), newEpisodeRequests())

        activity.logInThroughTeaser(app)
        activity.awaitNode("Hvorfor er himmelen blå?")
        assertNull(activity.node("Samle favorittene dine"))
    }

    @Test
    fun `a download waiting for wifi asks to download on mobile data, and then completes, and the switch turns mobile data off again`() {
        // Set before anything loads, so the download waits for wifi.
        onMobileData()
        val activity = openMyContent()
        download(activity, "MKRD20000123")

        activity.scrollTo("Venter på wifi").click()
        activity.awaitWindowNode("Du er ikke på wifi. Vil du laste ned med mobildata?")
        activity.awaitWindowNode("Last ned").click()
        activity.waitUntil("the download") { offlineContent().getEpisode("MKRD20000123")?.downloadState == DownloadState.Downloaded }
        activity.scrollTo("Norsk årbok")
        assertNull(activity.node("Venter på wifi"))
        val settings = GlobalContext.get().get<SettingsRepository>()
        // Agreeing in the dialog turns metered downloads on.
        assertEquals(true, runBlocking { settings.getMeteredDownloadFlow().first() })

        activity.switchBeside("Last ned med mobildata").click()
        activity.waitUntil("mobile data off") { runBlocking { settings.getMeteredDownloadFlow().first() } == false }
    }

    @Test
    fun `downloaded series are listed under all episodes, and their menus delete an episode, a series and all downloads from the device`() {
        onMobileData()
        val activity = openMyContent()
        // Lets all four downloads finish on mobile data without a dialog.
        GlobalContext.get().get<SettingsRepository>().allowMeteredDownload(true)
        val downloads = listOf("MKRD20000123", "MNIT10000124", "l_7a1c2f10-0001", "l_7a1c2f10-0002")
        downloads.forEach { download(activity, it) }
        activity.waitUntil("the downloads") { downloads.all { offlineContent().getEpisode(it)?.downloadState == DownloadState.Downloaded } }
        activity.scrollTo("Alle episoder")
        activity.awaitNode("2024") // the season of Tid er penger
        // Exactly one row counts the four downloads.
        assertEquals(1, activity.nodes().count { it.labels.any { label -> label.startsWith("4 episoder · ") } })

        // Opens the downloaded episode's menu directly, as its episode page would.
        GlobalContext.get().get<NavigationService>().goTo(
            DownloadedPodcastEpisodeMenuNavigation("tid-er-penger", "l_7a1c2f10-0001", "Budsjettet", null, "Tid er penger", null, MenuNavigation.Referrer.EpisodePage),
        )
        activity.awaitWindowNode("Budsjettet")
        activity.awaitWindowNode("Slett nedlasting").click()
        activity.waitUntil("the episode deleted") { offlineContent().getEpisode("l_7a1c2f10-0001") == null }

        activity.awaitNode("Nitimen").longClick()
        activity.awaitWindowNode("Slett nedlasting").click()
        activity.waitUntil("the series deleted") { activity.node("Nitimen") == null }
        assertNull(offlineContent().getEpisode("MNIT10000124"))

        activity.awaitNode("Alle episoder").longClick()
        activity.awaitWindowNode("Slett alle nedlastinger").click()
        activity.waitUntil("all deleted") { activity.node("Norsk årbok") == null && activity.node("2024") == null }
        assertEquals(emptyList<Any>(), runBlocking { offlineContent().getAllEpisodesFlow().first() })
        // The audio itself is gone from the download service's cache, not only the database rows.
        activity.waitUntil("the audio deleted from the device") { GlobalContext.get().get<NrkDownloadService>().cache.keys.isEmpty() }
    }

    @Test
    fun `a favourite's menu removes a favourite and adds one, and the new episodes follow, a refused change keeps the menu open and says so`() {
        val activity = openMyContent()
        activity.awaitNode("Hvorfor er himmelen blå?")
        // Reloads the favourites on every call, as a map from title to menu navigation. The cast
        // assumes every item's navigation is a favourite menu.
        fun favourites() = runBlocking {
            val response = GlobalContext.get().get<MyContentRepository>().getFavorites("5f2c8a91-kari", 10) as DataResult.Success
            MyContentMapper.map(response.data, "").associate { it.title to it.menuNavigation as FavouriteMenuNavigation }
        }
        val navigationService = GlobalContext.get().get<NavigationService>()

        navigationService.goTo(favourites().getValue("Abels tårn"))
        // Makes only the next favourites request fail, so the second click succeeds.
        app.api.failNext(".*/favourites/.*")
        activity.awaitWindowNode("Fjern fra favoritter").click()
        activity.waitUntil("the refused removal told") { ShadowToast.getTextOfLatestToast() == "Favoritten kunne ikke fjernes" }
        assertTrue(favourites().getValue("Abels tårn").isFavourite) // still there on a reload
        activity.awaitWindowNode("Fjern fra favoritter").click() // the menu stays open after a failure
        // With the favourite removed, the list shows its empty text.
        activity.awaitNode("Ingen nye episoder fra favorittene dine")

        navigationService.goTo(favourites().getValue("Tid er penger"))
        app.api.failNext(".*/favourites/.*")
        activity.awaitWindowNode("Legg til i favoritter").click()
        activity.waitUntil("the refused adding told") { ShadowToast.getTextOfLatestToast() == "Favoritten kunne ikke legges til" }
        assertFalse(favourites().getValue("Tid er penger").isFavourite)
        activity.awaitWindowNode("Legg til i favoritter").click()
        activity.awaitNode("Lån")
        assertNull(activity.node("Hvorfor er himmelen blå?"))
        // One request for each click: a refused one and a succeeding one for each change.
        assertEquals(listOf("DELETE", "DELETE", "PUT", "PUT"), app.api.requests.filter { "/favourites/" in it.path }.map { it.method })
    }

    /**
     * Picks [level] in the new episodes' favourite-level picker, which shows [shown]. While its dropdown is open,
     * Compose asks for a frame in every frame (a popup follows its anchor's place on screen), so Robolectric's
     * choreographer is paused: its frames then come as the looper's clock advances, not at once on each request.
     */
    private fun MainActivity.pickFavouriteLevel(shown: String, level: String) {
        // Stays paused after the test until resumeFrames runs.
        ShadowChoreographer.setPaused(true)
        awaitNode(shown).click()
        awaitWindowNode(level).click()
    }

    /** Starts the download of [mediaId] as the programme page does, and waits until it is stored. */
    private fun download(activity: MainActivity, mediaId: String) {
        // Launched in the activity's lifecycle scope, so it runs like a download started from a
        // page.
        activity.lifecycleScope.launch { GlobalContext.get().get<NrkDownloadService>().download(mediaId) }
        activity.waitUntil("$mediaId stored") { offlineContent().getEpisode(mediaId) != null }
    }

    /** The device is on a mobile network that reaches the internet (Robolectric's network is not validated). */
    private fun onMobileData() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).apply {
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Only the active network's capabilities are replaced.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun offlineContent() = GlobalContext.get().get<OfflineContentRepository>()

    /** The switch in the row of the setting [title]. */
    private fun MainActivity.switchBeside(title: String): SemanticsNode {
        // The switch is found among the title's siblings. Example: siblings [icon, title,
        // subtitle, switch] drops the icon and returns the first toggleable node after the title,
        // which is the switch.
        val siblings = awaitNode(title).parent!!.children
        return siblings.drop(siblings.indexOfFirst { title in it.labels }).first { SemanticsProperties.ToggleableState in it.config }
    }

    /** Waits for an element whose text or description is [label] in any window: a menu's popup or sheet first, then the activity's. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun MainActivity.awaitWindowNode(label: String): SemanticsNode {
        var found: SemanticsNode? = null
        waitUntil(label) {
            // sortedBy puts false before true and keeps the order otherwise, so popup and sheet
            // windows come before the activity's own window. Each root is measured and laid out
            // first so its semantics are current.
            val roots = windowRoots().sortedBy { it === window.decorView }.flatMap { it.allViews() }.filterIsInstance<ViewRootForTest>().onEach { it.measureAndLayoutForTest() }
            // generateSequence walks the tree level by level, starting from each root and stopping
            // at the first empty level. flatten yields the nodes in breadth-first order, so the
            // shallowest match wins.
            found = roots.flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }
                .firstOrNull { label in it.labels }
            found != null
        }
        return found!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> {
        // Reads WindowManagerGlobal's list of window root views by reflection, since there is no
        // public API that lists every window. Only the views being shown are kept.
        val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return (windows.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(windows) as List<View>).filter { it.isShown }
    }
}
