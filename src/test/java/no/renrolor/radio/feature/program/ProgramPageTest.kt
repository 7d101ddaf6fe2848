package no.renrolor.radio.feature.program

import android.content.Intent
import android.util.Log
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.awaitNode
import no.renrolor.radio.feature.frontpageandcategories.category.CategoryFragment
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.longClick
import no.renrolor.radio.feature.frontpageandcategories.node
import no.renrolor.radio.feature.frontpageandcategories.nodes
import no.renrolor.radio.feature.frontpageandcategories.pages.view.frontpage.FrontPageFragment
import no.renrolor.radio.feature.frontpageandcategories.scrollTo
import no.renrolor.radio.feature.frontpageandcategories.shownFragment
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.player.waitFor
import no.renrolor.radio.feature.program.v2.ProgramFragment
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CountDownLatch

/** The programme and episode page as the front page opens it, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class ProgramPageTest {

    @get:Rule
    val app = RadioAppRule()

    private val playerEvents get() = GlobalContext.get().get<PlayerEvents>()
    /**
     * This is null unless the player reports an active play state.
     */
    private val playState get() = playerEvents.playStateEvent.value as? PlayStateActiveEvent

    /**
     * Only INFO lines that carry both the no-screen phrase and the given text count, so the text
     * can be a prefix of a navigation's printed form.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { it.type == Log.INFO && "No screen in the app for" in it.msg && text in it.msg }

    /** Opens the episode [title] from the front page and waits for its page. */
    private fun MainActivity.openFromFrontPage(title: String) {
        scrollTo(title).click()
        waitUntil("the programme page") { shownFragment is ProgramFragment }
        // "Mer informasjon" shows only once the page's content has loaded.
        awaitNode("Mer informasjon")
    }

    /** Opens Nitimen's episode on air on P1 now, as the player's "go to episode" does. */
    private fun MainActivity.openOnAirEpisode() {
        // Nitimen's episode is opened through the same NavigationService the player uses.
        GlobalContext.get().get<NavigationService>().goTo(NavigationUtil.createEpisodeById("MNIT10000124", "nitimen"))
        waitUntil("the programme page") { shownFragment is ProgramFragment }
        awaitNode("Mer informasjon")
    }

    @Test
    fun `an episode opens from the front page, loading until its request is answered, a failed load shows the error and retry loads it`() {
        val answer = CountDownLatch(1)
        // The episode's catalog request fails with 500, but only once the latch opens, so the
        // loading state can be seen first.
        app.api.failNext("/radio/catalog/programs/MDFP11000124", 500, heldUntil = answer)
        val activity = launchApp()
        // The episode is scrolled into view before frames are paused.
        val episode = activity.scrollTo("Hvorfor er himmelen blå?")
        // frames only as time passes: else the endless spinner keeps the main looper busy until the request times out
        ShadowChoreographer.setPaused(true)
        try {
            episode.click()
            // An indeterminate progress range is the page's spinner.
            activity.waitUntil("the page's loading state") {
                activity.shownFragment is ProgramFragment &&
                    activity.nodes().any { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) == ProgressBarRangeInfo.Indeterminate }
            }
            // While the request is held back, no error is shown yet.
            assertNull(activity.node("Noe gikk galt"))
            answer.countDown()
            activity.awaitNode("Noe gikk galt")
        } finally {
            ShadowChoreographer.setPaused(false) // the setting outlives the test
        }
        // failNext hit one request only, so the retry loads the episode.
        activity.awaitNode("Prøv igjen").click()

        activity.awaitNode("Barn spør, kloke hoder svarer.")
        activity.awaitNode("29 min • ")
        // This label marks an episode of a series rather than of a podcast.
        activity.awaitNode("Radioprogram") // a series' episode, not a podcast's
        assertNull(activity.node("Noe gikk galt"))
    }

    @Test
    fun `the top bar goes back, shares through the system's share sheet, and offers a message to a series that takes them`() {
        val activity = launchApp()
        activity.openFromFrontPage("Hvorfor er himmelen blå?")
        assertNull(activity.node("Add")) // Abels tårn takes no messages

        activity.node("Share")!!.click()
        // The share starts a chooser, and the shared intent is carried inside it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the episode's web link.
        assertEquals("https://radio.renrolor.no/series/abels-taarn/episodes/MDFP11000124", share.getStringExtra(Intent.EXTRA_TEXT))

        activity.node("Close")!!.click()
        activity.waitUntil("the front page") { activity.shownFragment is FrontPageFragment }

        activity.openOnAirEpisode()
        // Nitimen takes messages, so its page shows the Add action.
        activity.awaitNode("Add").click()
        // The submission navigation is logged with Nitimen as its container.
        activity.waitUntil("the submission form's navigation") { logged("SubmissionNavigation(containerId=nitimen") }
    }

    @Test
    fun `the top card's description expands and collapses, it goes back to the series, and the more-info card's category opens the category page`() {
        val activity = launchApp()
        activity.openFromFrontPage("Hvorfor er himmelen blå?")

        // the description shows three lines, all of it once tapped, and three again at the next tap
        val description = "Barn spør, kloke hoder svarer."
        // The semantics action fills the list with layouts; single() needs exactly one, and
        // maxLines comes from that layout's input.
        fun descriptionMaxLines() = mutableListOf<TextLayoutResult>()
            .also { activity.node(description)!!.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.maxLines
        assertEquals(3, descriptionMaxLines())
        activity.node(description)!!.click()
        // Int.MAX_VALUE means no line limit, so the whole description is shown.
        activity.waitUntil("the whole description") { descriptionMaxLines() == Int.MAX_VALUE }
        activity.node(description)!!.click()
        activity.waitUntil("the description's three lines") { descriptionMaxLines() == 3 }

        activity.node("Abels tårn")!!.click()
        // The series title on the page navigates to the series by its catalog link.
        activity.waitUntil("the series' navigation") { logged("SeriesNavigation(halLink=/radio/catalog/series/abels-taarn)") }

        activity.node("Mer informasjon")!!.click()
        activity.awaitNode("Format: Radioprogram")
        activity.awaitNode("Programleder: Abel Abrahamsen")
        activity.node("Kategori: Kultur")!!.click()
        activity.waitUntil("the category page") { activity.shownFragment is CategoryFragment }
    }

    @Test
    fun `the play button plays and pauses the episode, a logged-in listener continues where she left off or starts over`() {
        val activity = launchApp()
        // Logging in before the page opens lets it show the saved position, "Fortsett fra 10 m".
        runBlocking { app.logInAsKari() }
        activity.openFromFrontPage("Hvorfor er himmelen blå?")
        activity.awaitNode("Fortsett fra 10 m")

        activity.awaitNode("Hør fra start").click()
        // The whole event must match: this episode, playing and not buffering.
        waitFor { playState == PlayStateActiveEvent("MDFP11000124", isPlaying = true, isBuffering = false) }
        activity.awaitNode("Spiller")
        // Starting over puts the position under 60 s rather than at the saved 10 minutes.
        assertTrue((playerEvents.positionEvent.value as OnDemandPositionEvent).position < 60_000)

        playButton(activity).click()
        // The same button pauses the episode once it is playing.
        waitFor { playState?.isPlaying == false }
        activity.awaitNode("Spill av")
    }

    @Test
    fun `an episode on air now is listened to live on its channel`() {
        val activity = launchApp()
        activity.openOnAirEpisode()

        // An episode on air shows the live label, and its play button plays the channel p1 rather
        // than the episode's id.
        activity.awaitNode("Hør direkte")
        playButton(activity).click()
        waitFor { playState == PlayStateActiveEvent("p1", isPlaying = true, isBuffering = false) }
    }

    @Test
    fun `a timestamp plays the episode from its time, a music timestamp does nothing, a long press shares it`() {
        val activity = launchApp()
        activity.openFromFrontPage("Hvorfor er himmelen blå?")
        // The timestamps section is opened first.
        activity.node("Tidspunkter")!!.click()

        val music = activity.awaitNode("Musikk: Blå himmel")
        // The sequence includes the music node itself, so neither it nor any ancestor can be
        // clicked.
        assertTrue(generateSequence(music) { it.parent }.none { SemanticsActions.OnClick in it.config })
        activity.awaitNode("Lys og farger").click()
        // The range leaves room for the position moving on while playing.
        waitFor { playState?.mediaId == "MDFP11000124" && (playerEvents.positionEvent.value as? OnDemandPositionEvent)?.position in 120_000L..140_000L }

        activity.node("Spørsmål fra lytterne")!!.longClick()
        // A long press shares the episode's link with t set to the timestamp's second.
        activity.waitUntil("the share menu") { logged("ShareMenuNavigation(shareLink=https://radio.renrolor.no/series/abels-taarn/episodes/MDFP11000124?t=1220") }
    }

    @Test
    fun `a recommendation opens, and its long press gives its menu`() {
        val activity = launchApp()
        activity.openFromFrontPage("Hvorfor er himmelen blå?")

        activity.awaitNode("Nitimen").click() // of the same category, first
        activity.waitUntil("the series' navigation") { logged("SeriesNavigation(halLink=/radio/catalog/series/nitimen)") }
        // A long press on a recommendation opens the series menu instead of the series.
        activity.node("Tid er penger")!!.longClick()
        activity.waitUntil("the menu") { logged("SeriesMenuNavigation(seriesLink=/radio/catalog/podcast/tid-er-penger") }
    }

    /** The round play button (it has no label of its own). */
    private fun playButton(activity: MainActivity) =
        activity.nodes().first { it.config.getOrNull(SemanticsProperties.Role) == androidx.compose.ui.semantics.Role.Button && it.children.isEmpty() }
}
