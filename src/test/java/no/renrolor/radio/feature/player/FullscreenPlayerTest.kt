/*
 * Drives the main activity's full-screen player sheet through real clicks under Robolectric and
 * checks what it shows and what it sends to the player. Each test starts an activity, starts
 * playback through the shared PlayerController and opens the sheet from the mini player, either
 * with openFullscreen or, for a playlist, with openNewsAtoms. Assertions read the shared
 * PlayerEvents and PlaylistEvents values and the texts on screen. Dialogs opened from the sheet
 * live in their own windows, so the dialog helper returns a dialog's decor view to search and tap
 * inside.
 */
package no.renrolor.radio.feature.player

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.mobil.radio.screenTexts
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.channelpicker.view.ChannelPickerFragment
import no.renrolor.radio.feature.playercontroller.playersheet.view.FullscreenPlayerFragment
import no.renrolor.radio.feature.playercontroller.scrubview.BarView
import no.renrolor.radio.feature.playercontroller.sleeptimer.SleepTimerPickerFragment
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.CurrentSpeedEvent
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia
import no.renrolor.radio.style.view.poll.PollVisibilityEventController
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The player sheet of the main activity: the full-screen player, its controllers, pickers and lists. */
@RunWith(RobolectricTestRunner::class)
class FullscreenPlayerTest {

    /**
     * Rule that sets up the app for each test; every helper below resolves its objects from the
     * Koin context it leaves in place.
     */
    @get:Rule
    val app = RadioAppRule()

    /**
     * A getter rather than a stored value, so each use resolves the controller from the Koin
     * context that is current at that moment.
     */
    private val controller get() = GlobalContext.get().get<PlayerController>()
    private val events get() = GlobalContext.get().get<PlayerEvents>()
    /**
     * Set by openFullscreen or openNewsAtoms, so each test must call one of them before any view
     * helper.
     */
    private lateinit var activity: MainActivity

    /**
     * The sheet's fragment, whose child fragment manager holds the picker dialogs looked up by tag
     * in dialog().
     */
    private val sheet get() = activity.supportFragmentManager.findFragmentById(R.id.fullscreenPlayerFragment) as FullscreenPlayerFragment
    /**
     * Throws on the `!!` when the id is not in the activity's view tree, so a view held only by a
     * dialog window cannot be reached here.
     */
    private fun view(id: Int): View = activity.findViewById<View>(id)!!
    /**
     * Casts without a check, so it only works while an episode plays; a channel reports a
     * LivePositionEvent and the cast throws.
     */
    private fun position() = (events.positionEvent.value as OnDemandPositionEvent).position
    private fun live() = events.positionEvent.value as LivePositionEvent
    /**
     * Any state that is not a PlayStateActiveEvent counts as not playing, through the safe cast
     * and the `== true`.
     */
    private fun isPlaying() = (events.playStateEvent.value as? PlayStateActiveEvent)?.isPlaying == true

    /** Starts the app, plays [mediaId] and opens the full-screen player from the mini player, once [shown] shows. */
    private fun openFullscreen(mediaId: String, shown: String, seconds: Long? = null, paused: Boolean = false) {
        // setup() runs the activity's lifecycle through to resumed, so its views exist before
        // playback starts.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        controller.play(mediaId, seconds)
        // Also waits for isPlaying, so that the toggle below pauses a player that is already
        // running instead of racing its start.
        waitFor { activity.screenTexts().contains(shown) && isPlaying() }
        if (paused) {
            // Pausing keeps the position still, which lets episode tests compare positions within
            // 50 ms.
            controller.togglePlayPause(mediaId)
            waitFor { !isPlaying() }
        }
        // The click on the mini player is the only path these tests use to open the sheet.
        view(R.id.miniPlayerContainer).performClick()
        // Waits for the expanded state, because views inside a sheet that is still settling may
        // not count as shown yet.
        waitFor { BottomSheetBehavior.from(activity.binding.fullscreenPlayerFragment).state == BottomSheetBehavior.STATE_EXPANDED }
    }

    /**
     * Returns the dialog's decor view, because a dialog's window is outside the activity's view
     * tree and view() cannot find its content.
     */
    private fun dialog(tag: String): View {
        // Waits until the dialog is actually showing, not just added, since the dialog and its
        // window exist only after the fragment has been shown.
        waitFor { (sheet.childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (sheet.childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    @Test
    fun `the mini player opens the full-screen player of a channel, with its programme and the live button, and the bottom navigation gives way`() {
        openFullscreen("p1", shown = "Nitimen")

        // The programme's time stamp comes from the current metadata, so the check needs no fixed
        // clock text.
        val timeStamp = (events.metaDataEvent.value as MetaDataContentEvent).liveProgramTimeStamp
        waitFor { activity.screenTexts().containsAll(listOf("Nitimen", "NRK P1", timeStamp, "Koble til")) }
        assertTrue(view(R.id.liveButton).isShown)
        // A channel shows the live button but no speed button; the episode test clicks the speed
        // button instead.
        assertFalse(view(R.id.speedButton).isShown)
        assertFalse(view(R.id.miniPlayerContainer).isShown)
        val bottomNavigation = activity.binding.bottomNavigationView
        waitFor { bottomNavigation.height > 0 && bottomNavigation.translationY == bottomNavigation.height.toFloat() } // gone below the sheet

        // A back press must bring the bottom navigation back to translation 0.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { bottomNavigation.translationY == 0f }
    }

    @Test
    fun `the live button brings a channel played back in time to the live edge`() {
        openFullscreen("p1", shown = "Nitimen")
        // Each rewind moves 15 s back (see PlayerRulesTest), so five clicks put the position 75 s
        // behind the live edge.
        repeat(5) { view(R.id.skipRewindButton).performClick() }
        waitFor { view(R.id.liveButton).contentDescription == "Gå til direkte" }
        // 75 s back must be more than one minute; the test checks the distance, not the exact
        // value.
        assertTrue(live().liveBufferDuration - live().position > 60_000)
        // the clock of the position: now, less the distance back from the live edge
        waitFor {
            // The accepted clock texts are now minus back, give or take 2 s, for slow runs: at 75
            // 000 ms back, the five texts show the time 73 to 77 seconds ago.
            val back = (live().liveBufferDuration - live().position).toInt()
            (view(R.id.currentPositionText) as android.widget.TextView).text in (-2..2).map { DateTimeFormat.forPattern("HH:mm:ss").print(DateTime().minusMillis(back + it * 1000)) }
        }

        view(R.id.liveButton).performClick()
        // Checked right after the click, without waiting, so the jump to the live edge must happen
        // at once, to within 1 s.
        assertEquals(live().liveBufferDuration.toDouble(), live().position.toDouble(), 1_000.0)
        waitFor { view(R.id.liveButton).contentDescription == "Du hører direkte" }
    }

    @Test
    fun `a channel with a live poll shows the poll toggle, which shows the poll`() {
        openFullscreen("p1", shown = "Nitimen")
        // The toggle shows only when the channel has a live poll, which may arrive after the sheet
        // opens.
        waitFor { view(R.id.pollToggleButton).isShown }

        view(R.id.pollToggleButton).performClick()
        waitFor { view(R.id.pollToggleButton).isSelected && view(R.id.pollToggleButton).contentDescription == "Skjul avstemning" }
        // The click also sets the shared poll visibility to true, which other views can watch.
        assertTrue(GlobalContext.get().get<PollVisibilityEventController>().visibilityEvent.value)
    }

    @Test
    fun `the channel logo opens the channel picker, which plays the channel picked`() {
        openFullscreen("p1", shown = "Nitimen")
        // The logo can show later than the sheet, so the test waits before clicking it.
        waitFor { view(R.id.channelImage).isShown }
        view(R.id.channelImage).performClick()

        val picker = dialog(ChannelPickerFragment.TAG)
        // Waits for the other channel's row inside the dialog window before tapping it.
        waitFor { picker.allViews().any { it.isShown && (it as? android.widget.TextView)?.text == "NRK P2" } }
        picker.tapText("NRK P2")
        waitFor { events.currentMediaId == "p2" }
    }

    @Test
    fun `the full-screen player of an episode shows its position and changes speed and skips`() {
        // Starts the episode 600 s in and paused, so positions hold still between checks.
        openFullscreen("MDFP11000124", shown = "Abels tårn", seconds = 600, paused = true)
        // 29:00 is the duration, 1 740 000 ms, which PlaybackTest also checks.
        waitFor { activity.screenTexts().any { it.endsWith(" / 29:00") } }

        view(R.id.speedButton).performClick()
        // The speed event changes at once on the click, one step up from 1 to 1.1, following
        // PlayerControllerHelper.getNextSpeed.
        assertEquals(CurrentSpeedEvent(1.1f), events.speedEvent.value)
        waitFor { activity.screenTexts().contains("1.1x") }

        val before = position()
        view(R.id.skipForwardButton).performClick()
        // A skip forward adds 15 000 ms and the rewind takes it away again; the 50 ms margin holds
        // because the episode is paused.
        assertEquals(before + 15_000.0, position().toDouble(), 50.0)
        view(R.id.skipRewindButton).performClick()
        assertEquals(before.toDouble(), position().toDouble(), 50.0)
    }

    @Test
    fun `an index point on the scrub bar seeks to it`() {
        // Starts at 100 s, before the index point that the click below seeks to.
        openFullscreen("MDFP11000124", shown = "Abels tårn", seconds = 100, paused = true)
        // Only bar views with click listeners are index points, and they can appear after the
        // episode loads.
        waitFor { view(R.id.scrubView).allViews().any { it is BarView && it.isShown && it.hasOnClickListeners() } }

        // the index point after the play head, in the middle of the bar
        view(R.id.scrubView).allViews().last { it is BarView && it.isShown && it.hasOnClickListeners() }.performClick()
        // The index point after the play head lies at 120 s, so a seek there leaves the position
        // within 50 ms of 120 000.
        waitFor { kotlin.math.abs(position() - 120_000L) < 50 }
    }

    @Test
    fun `the last minute of an episode counts down to the next, which plays when tapped`() {
        // 1 700 s is 1 700 000 ms, 40 s before the end at 1 740 000, inside the last minute, so
        // the countdown to the next episode shows.
        openFullscreen("MDFP11000124", shown = "Abels tårn", seconds = 1_700, paused = true)
        waitFor { activity.screenTexts().any { it.startsWith("Neste om ") } }

        // The countdown text changes each second, so the test taps whichever text currently starts
        // with it.
        activity.window.decorView.tapText(activity.screenTexts().first { it.startsWith("Neste om ") })
        // Tapping the countdown plays the next episode, MDFP11000224, at once instead of waiting
        // for the end.
        waitFor { events.currentMediaId == "MDFP11000224" }
    }

    @Test
    fun `the sleep button opens the sleep timer picker and then shows the time left`() {
        openFullscreen("p1", shown = "Nitimen")
        view(R.id.sleepButton).performClick()

        // After picking 15 min in the picker's window, the sheet shows the time left as a text.
        dialog(SleepTimerPickerFragment.TAG).tapText("15 min")
        waitFor { activity.screenTexts().contains("15 min") }
    }

    @Test
    fun `news atoms play as slides with a playlist controller that skips to the next`() {
        // Starts the playlist, whose first atom has this headline.
        openNewsAtoms()
        waitFor { activity.screenTexts().contains("Sterk vind på Vestlandet") }

        view(R.id.nextMediaButton).performClick()
        // The playlist plays in list order, so the next button goes from atom -3 to atom -2.
        waitFor { events.currentMediaId == "radioclip/news/na-20240105-2" }
        waitFor { activity.screenTexts().contains("Ny rekord for elbilsalget") }
    }

    @Test
    fun `the playlist button lists the news atoms, and picking one plays it`() {
        openNewsAtoms()
        view(R.id.playlistButton).performClick()
        // The list shows four rows, although the playlist passed in holds five items.
        waitFor { activity.findViewById<RecyclerView>(R.id.playlistRecycler)?.adapter?.itemCount == 4 }
        // Scrolls to the last row so the recycler lays out the lower rows before the test looks
        // for one by text.
        activity.findViewById<RecyclerView>(R.id.playlistRecycler)!!.scrollToPosition(3)
        waitFor {
            activity.findViewById<View>(R.id.playlistRecycler)?.allViews()
                ?.any { it.isShown && (it as? android.widget.TextView)?.text == "Skiskyting: Norsk seier i Oberhof" } == true
        }

        view(R.id.playlistRecycler).tapText("Skiskyting: Norsk seier i Oberhof")
        waitFor { events.currentMediaId == "radioclip/news/na-20240105-1" }
        // Picking a row moves the playlist state as well as the player, so both must name the same
        // atom.
        val state = GlobalContext.get().get<PlaylistEvents>().playlistState.value as PlaylistActiveEvent
        assertEquals("radioclip/news/na-20240105-1", state.currentPlaylistItem?.mediaId)
    }

    /**
     * Starts the activity and a news-atom playlist, then opens the sheet the same way
     * openFullscreen does, but without a pause.
     */
    private fun openNewsAtoms() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The order of this list is the play order: -3, then -2, then -1.
        val atoms = listOf("na-20240105-3" to "Sterk vind på Vestlandet", "na-20240105-2" to "Ny rekord for elbilsalget", "na-20240105-1" to "Skiskyting: Norsk seier i Oberhof")
        // Each atom gets the media id "radioclip/news/" plus its id, followed by a tail item and
        // an episode.
        controller.playPlaylist(
            Playlist.NewsAtom(
                atoms.map { (id, title) -> PlaylistMedia.NewsAtom("radioclip/news/$id", id, title, fullyPlayed = false) } +
                    PlaylistMedia.NewsAtomTail("radioclip/news/na-tail", null) + PlaylistMedia.OnDemand("MDFP11000124"),
            ),
        )
        waitFor { isPlaying() }
        view(R.id.miniPlayerContainer).performClick()
        waitFor { BottomSheetBehavior.from(activity.binding.fullscreenPlayerFragment).state == BottomSheetBehavior.STATE_EXPANDED }
    }
}
