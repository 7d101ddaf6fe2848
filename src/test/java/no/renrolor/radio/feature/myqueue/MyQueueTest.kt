/*
 * Robolectric tests of the my queue list in the full-screen player's playlist sheet, and of how
 * the queue drives playback. openMyQueue logs in, launches the app once per test, fills the queue
 * through MyQueueRepository, plays through PlayerController, expands the player and taps its
 * playlist button. The RecyclerView rows are then read as TextViews, while the Compose parts
 * (login card, onboarding teaser, switch) are read as semantics nodes. Dragging and swiping call
 * the list's ItemTouchHelper callback directly. Player state is watched through PlayerEvents, and
 * queue and history requests through app.api.
 */
package no.renrolor.radio.feature.myqueue

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextLayoutResult
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.awaitNode
import no.renrolor.radio.feature.frontpageandcategories.awaitText
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.node
import no.renrolor.radio.feature.frontpageandcategories.nodes
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.myqueue.adapter.MyQueueAdapter
import no.renrolor.radio.feature.player.allViews
import no.renrolor.radio.feature.player.tapText
import no.renrolor.radio.feature.player.waitFor
import no.renrolor.radio.feature.playercontroller.R as PlayerR
import no.renrolor.radio.feature.user.loginteaser.LoginTeaserFragment
import no.renrolor.radio.feature.user.logInThroughTeaser
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateFinishedEvent
import no.renrolor.radio.library.repositories.myqueue.MyQueueRepository
import no.renrolor.radio.library.repositories.settings.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The my queue list in the full-screen player's playlist sheet, opened by the player's playlist button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class MyQueueTest {

    @get:Rule
    val app = RadioAppRule()

    private lateinit var activity: MainActivity
    /**
     * Getters look each object up in Koin on every access, after the rule has started the app.
     */
    private val controller get() = GlobalContext.get().get<PlayerController>()
    private val events get() = GlobalContext.get().get<PlayerEvents>()
    private val queue get() = GlobalContext.get().get<MyQueueRepository>()

    /**
     * A queued episode of the abels-taarn series with the given id and title; its other fields are
     * fixed.
     */
    private fun episode(id: String, title: String) = MyQueueRepository.QueuedEpisode(id, "abels-taarn", false, title, "Abels tårn", null)

    /** Launches the app (with Kari logged in), plays [mediaId], opens the full-screen player and taps its playlist button. */
    private fun openMyQueue(loggedIn: Boolean = true, mediaId: String = "MDFP11000124", queued: List<MyQueueRepository.QueuedEpisode> = emptyList()) {
        if (loggedIn) runBlocking { app.logInAsKari() }
        // Reuses an activity the test already launched, so openMyQueue can follow steps taken on
        // the tab without a second launch.
        activity = if (::activity.isInitialized) activity else launchApp()
        // Episodes are queued before playback starts, so they are listed when the sheet opens.
        queued.forEach(queue::toggle)
        controller.play(mediaId)
        expandPlayer()
        activity.findViewById<View>(PlayerR.id.playlistButton)!!.performClick()
        // The now-playing heading is the sign that the sheet's list is shown.
        awaitRow("Spilles nå")
    }

    /** Waits until the player plays, and opens the full-screen player from the mini player. */
    private fun expandPlayer() {
        // The mini player is clicked only once playback has started.
        waitFor { (events.playStateEvent.value as? PlayStateActiveEvent)?.isPlaying == true }
        activity.findViewById<View>(PlayerR.id.miniPlayerContainer)!!.performClick()
        // Waits until the bottom sheet is fully expanded before the playlist button is used.
        waitFor { BottomSheetBehavior.from(activity.binding.fullscreenPlayerFragment).state == BottomSheetBehavior.STATE_EXPANDED }
    }

    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)!!

    private fun rows(): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // Only shown title views are kept, in the order of the list's view tree; headings and
        // other texts are left out.
        return list.allViews().filter { it.isShown && it is TextView && it.id == R.id.titleText }.map { (it as TextView).text.toString() }
    }

    private fun awaitRow(text: String) = activity.waitUntil(text) {
        // The safe calls cover the moment before the sheet's list exists.
        activity.findViewById<RecyclerView>(R.id.recyclerView)?.allViews()?.any { it.isShown && (it as? TextView)?.text == text } == true // the queue may not be shown yet
    }

    /**
     * Finds the holder of the row containing the first TextView with that exact title.
     */
    private fun holder(title: String): RecyclerView.ViewHolder = list.findContainingViewHolder(list.allViews().first { (it as? TextView)?.text == title })!!

    /** The drag and swipe callback that the list's touch helper runs. */
    private val touch get() = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
        .get((list.adapter as MyQueueAdapter).itemTouchCallback) as ItemTouchHelper.Callback

    @Test
    fun `the playlist button of an on-demand media shows what plays now, above the queue and the history`() {
        openMyQueue()
        awaitRow("Abels tårn")
        awaitRow("Min kø")
        awaitRow("Køen din er tom. Legg til episoder fra Mitt innhold.")
        awaitRow("Sparing") // the history's first page
        assertTrue(list.allViews().any { it.isShown && (it as? TextView)?.text == "Tidligere hørt" })
    }

    @Test
    fun `a new episode's add to queue on the my content tab puts it in the queue, where a tap plays it and takes it out`() {
        runBlocking { app.logInAsKari() }
        activity = launchApp()
        activity.window.decorView.tapText("Mitt innhold")
        activity.awaitNode("Legg til i køen").click()
        activity.awaitNode("Lagt til i køen")
        // single() proves that the button queued exactly one episode.
        val added = queue.queue.value.single()

        // loggedIn = false only skips a second login; the user is still logged in from the start
        // of the test.
        openMyQueue(loggedIn = false, mediaId = "p1")
        awaitRow(added.title)
        holder(added.title).itemView.performClick()
        waitFor { events.currentMediaId == added.mediaId }
        // Tapping a queue row plays that episode and takes it out of the queue.
        assertEquals(emptyList<Any>(), queue.queue.value) // playing, it has left the queue
    }

    @Test
    fun `the news atoms of the front page list under what plays now once the programme after them plays, a tap plays the atom, and the queue follows the programme`() {
        activity = launchApp()
        // The episode is queued before the news plays; it should follow the programme at the end.
        queue.toggle(episode("MDFP11000224", "Hvor kommer vinden fra?"))
        activity.awaitText("Siste nytt")
        activity.window.decorView.tapText("Siste nytt")
        expandPlayer()
        // Each press waits for the media id to change, so no press is lost while the previous
        // change is still pending.
        while (events.currentMediaId != "MNIT10000124") { // the atoms, the tail, then the programme that the section names
            val playing = events.currentMediaId
            activity.findViewById<View>(PlayerR.id.nextMediaButton)!!.performClick()
            waitFor { events.currentMediaId != playing }
        }
        waitFor { activity.findViewById<View>(PlayerR.id.liveButton) != null } // the on-demand controller
        activity.findViewById<View>(PlayerR.id.playlistButton)!!.performClick()
        awaitRow("Nyheter")
        awaitRow("Ny rekord for elbilsalget")

        holder("Ny rekord for elbilsalget").itemView.performClick()
        // Tapping an atom's row plays that atom.
        waitFor { events.currentMediaId == "radioclip/news/na-20240105-2" }

        controller.play("MNIT10000124", 3_597) // the playlist's last item, near its end
        // The episode queued at the start plays once the programme ends.
        waitFor(timeoutMs = 20_000) { events.currentMediaId == "MDFP11000224" }
    }

    @Test
    fun `an item's options button opens its menu`() {
        openMyQueue(queued = listOf(episode("MDFP11000324", "Hvorfor sover vi?")))
        awaitRow("Hvorfor sover vi?")
        holder("Hvorfor sover vi?").itemView.findViewById<View>(R.id.optionsButton)!!.performClick()
        // The menu is recognised by its log line: the navigation to an EpisodeMenuNavigation with
        // the item's catalogue link and the Player referrer, logged at INFO.
        activity.waitUntil("the menu") {
            ShadowLog.getLogs().any { it.type == Log.INFO && "EpisodeMenuNavigation(episodeLink=/radio/catalog/programs/MDFP11000324, referrer=Player" in it.msg }
        }
    }

    @Test
    fun `dragging a queue item reorders the queue, and a drop outside the queue puts it back`() {
        openMyQueue(queued = listOf(episode("MDFP11000224", "Hvor kommer vinden fra?"), episode("MDFP11000324", "Hvorfor sover vi?"), episode("MKRD20000123", "Januar")))
        awaitRow("Januar")

        val first = holder("Hvor kommer vinden fra?")
        touch.onMove(list, first, holder("Hvorfor sover vi?"))
        touch.onMove(list, first, holder("Januar"))
        // Two moves carry the first item past the second and then the third, and clearView ends
        // the drag. The order is then committed: [himmel, sover, Januar] becomes [sover, Januar,
        // vinden], with the moved item last.
        touch.clearView(list, first)
        waitFor { queue.queue.value.map { it.title } == listOf("Hvorfor sover vi?", "Januar", "Hvor kommer vinden fra?") }
        // Rows are filtered to the three queue titles because the list also holds what plays now
        // and the history.
        waitFor { rows().filter { it in listOf("Hvor kommer vinden fra?", "Hvorfor sover vi?", "Januar") } == queue.queue.value.map { it.title } }

        // Dropping is refused when the target is a history row.
        assertFalse(touch.canDropOver(list, holder("Januar"), holder("Sparing"))) // not among the history
    }

    @Test
    fun `swiping a queue item takes it out of the queue`() {
        openMyQueue(queued = listOf(episode("MDFP11000224", "Hvor kommer vinden fra?"), episode("MDFP11000324", "Hvorfor sover vi?")))
        awaitRow("Hvorfor sover vi?")

        // A START swipe on a queue row removes that episode from the repository's queue.
        touch.onSwiped(holder("Hvor kommer vinden fra?"), ItemTouchHelper.START)
        waitFor { queue.queue.value.map { it.title } == listOf("Hvorfor sover vi?") }
        // Zero movement flags mean the touch helper neither drags nor swipes history rows.
        assertEquals(0, touch.getMovementFlags(list, holder("Sparing"))) // history rows are neither dragged nor swiped
    }

    @Test
    fun `the history shows its first page, see all loads the next and the end of the list the rest`() {
        openMyQueue()
        awaitRow("Sparing")
        // Januar is not on the history's first page.
        assertFalse(rows().contains("Januar"))

        list.allViews().first { it.isShown && (it as? TextView)?.text == "Se alle" }.performClick()
        awaitRow("Dagsnytt 18: Valgspesial") // the second page
        awaitRow("Budsjettet") // the third, as the list's end shows
        // The first request has no offset and each later one starts two further on, so each page
        // holds two items: offsets 2 and 4.
        assertEquals(listOf(null, "2", "4"), app.api.requests.filter { it.path.endsWith("/listeninghistory") }.map { it.query["offset"] })
        // Once the whole history is loaded, the see-all button is gone.
        assertFalse(list.allViews().any { it.isShown && (it as? TextView)?.text == "Se alle" })
    }

    @Test
    fun `a failed history load shows the error snackbar`() {
        // Only the first history request fails.
        app.api.failNext("/radio/userdata/[^/]+/listeninghistory")
        openMyQueue()
        // The snackbar is searched in the whole decor view, since it is not part of the list.
        activity.waitUntil("the snackbar") { activity.window.decorView.allViews().any { it.isShown && (it as? TextView)?.text == "Kunne ikke hente det du har hørt" } }
    }

    @Test
    fun `a user who is not logged in gets the login card, whose button opens the login teaser, and after a login the queue and history`() {
        openMyQueue(loggedIn = false)
        activity.awaitNode("Logg inn for å bruke køen")
        assertFalse(list.allViews().any { it.isShown && (it as? TextView)?.text == "Min kø" })

        activity.awaitNode("Logg inn").click()
        activity.waitUntil("the login teaser") { activity.supportFragmentManager.fragments.any { it is LoginTeaserFragment } }
        activity.logInThroughTeaser(app)
        awaitRow("Min kø")
        awaitRow("Sparing") // the history's first page
        // After the login the card is gone and the queue and history are listed instead.
        assertNull(activity.node("Logg inn for å bruke køen"))
    }

    @Test
    fun `the onboarding teaser shows until it is closed`() {
        openMyQueue()
        activity.awaitNode("Lag din egen kø")
        // The GetTextLayoutResult action fills the list with the text's layout. The one result's
        // style colour is the colour the label is drawn in.
        val close = mutableListOf<TextLayoutResult>().also { activity.awaitNode("Lukk").config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        assertEquals(Color.White, close.layoutInput.style.color) // the button's content colour, on its dark grey
        activity.awaitNode("Lukk").click()
        activity.waitUntil("the teaser closed") { activity.node("Lag din egen kø") == null }
        // Closing the teaser is stored in the repository, not only hidden on screen.
        assertTrue(queue.onboardingClosed.value)
    }

    @Test
    fun `an ended episode is followed by the first in the queue, which leaves the queue, unless play next automatically is off`() {
        activity = launchApp()
        queue.toggle(episode("MDFP11000224", "Hvor kommer vinden fra?"))
        // Playback starts late in the episode so that its end, and the switch to the queued
        // episode, fall inside the 20-second wait.
        controller.play("MDFP11000124", 1_737)
        waitFor(timeoutMs = 20_000) { events.currentMediaId == "MDFP11000224" && (events.playStateEvent.value as? PlayStateActiveEvent)?.isPlaying == true }
        // The queued episode left the queue once it played.
        assertEquals(emptyList<Any>(), queue.queue.value)

        GlobalContext.get().get<SettingsRepository>().setPlayNextAutomatically(false)
        queue.toggle(episode("MDFP11000124", "Hvorfor er himmelen blå?"))
        controller.play("MDFP11000224", 1_697)
        waitFor(timeoutMs = 20_000) { events.playStateEvent.value == PlayStateFinishedEvent }
        // With play next off, playback finishes and stays on the ended episode, even though the
        // queue holds another.
        assertEquals("MDFP11000224", events.currentMediaId)
    }

    @Test
    fun `play next automatically is switched in the list and kept in the settings`() {
        openMyQueue()
        activity.awaitNode("Spill neste automatisk")
        // The first toggleable node is clicked as the play-next switch.
        activity.nodes().first { SemanticsProperties.ToggleableState in it.config }.click()
        assertFalse(GlobalContext.get().get<SettingsRepository>().getPlayNextAutomaticallyFlow().value)
    }
}
