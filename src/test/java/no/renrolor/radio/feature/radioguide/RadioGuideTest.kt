/*
 * Robolectric tests that launch the whole app against the API served by the rule, open the radio
 * guide from the front page's live channel plug, and check its rows, buttons, day navigation,
 * calendar and error state, as well as the data its view model and repository produce. Each UI
 * test starts with openGuide, finds views by walking the decor view with allViews, and polls with
 * waitFor or waitUntil until the wanted state shows. Player state is read from the PlayerEvents
 * instance in Koin's global context. Navigation that has no screen is checked through the INFO log
 * lines that ShadowLog captures.
 */
package no.renrolor.radio.feature.radioguide

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.mobil.radio.screenTexts
import no.renrolor.radio.feature.frontpageandcategories.click
import no.renrolor.radio.feature.frontpageandcategories.labels
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.frontpageandcategories.nodes
import no.renrolor.radio.feature.frontpageandcategories.shownFragment
import no.renrolor.radio.feature.frontpageandcategories.waitUntil
import no.renrolor.radio.feature.player.allViews
import no.renrolor.radio.feature.player.waitFor
import no.renrolor.radio.feature.radioguide.epg.EpgChannelArguments
import no.renrolor.radio.feature.radioguide.epg.view.adaper.CollapsedEpgItemView
import no.renrolor.radio.feature.radioguide.epg.view.adaper.ExpandedEpgItemView
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgChannelViewModel
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemViewState
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgSuccess
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.repositories.epg.EpgRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.math.abs

/** The radio guide that the front page's live channel plugs open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class RadioGuideTest {

    /**
     * The rule supplies app.api, whose recorded requests the tests read and whose next answer for
     * a path can be made to fail.
     */
    @get:Rule
    val app = RadioAppRule()

    // frames only as time passes, so that the endless loading and playing animations do not run the clock on without end
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun resumeFrames() = ShadowChoreographer.setPaused(false) // the setting outlives the test

    /**
     * Taps the live section's plug for the channel and returns once the shown fragment is the
     * guide, so every caller starts on the guide page.
     */
    private fun openGuide(): MainActivity {
        val activity = launchApp()
        val isChannelPlug = { node: androidx.compose.ui.semantics.SemanticsNode -> "NRK P1" in node.labels && SemanticsActions.OnClick in node.config }
        // Waiting for exactly two matches, rather than any, makes sure both the live row and the
        // live section are composed, so that last below picks the section's plug and not the
        // row's.
        activity.waitUntil("the channel plugs") { activity.nodes().count(isChannelPlug) == 2 }
        activity.nodes().last(isChannelPlug).click() // the live section's plug (the live channels row, first, plays the channel)
        waitFor { activity.shownFragment is RadioGuideFragment }
        return activity
    }

    /**
     * The isShown filter keeps rows that are in the tree but not visible, such as those on a page
     * other than the one shown, from matching.
     */
    private fun MainActivity.expandedRow(): ExpandedEpgItemView? =
        window.decorView.allViews().filterIsInstance<ExpandedEpgItemView>().firstOrNull { it.isShown }

    /**
     * The non-null assertion throws when the view has no such TextView, so a missing id fails the
     * test at the lookup.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * A getter, so the Koin lookup runs only when a test reads it, after the app has been
     * launched.
     */
    private val events get() = GlobalContext.get().get<PlayerEvents>()
    /**
     * False both when the state is not an active event and when it is active but not playing.
     */
    private fun isPlaying() = (events.playStateEvent.value as? PlayStateActiveEvent)?.isPlaying == true

    /**
     * Null until a shown collapsed row with exactly this title has been laid out.
     */
    private fun MainActivity.shownRow(title: String): View? = window.decorView.allViews()
        .firstOrNull { it is CollapsedEpgItemView && it.isShown && it.text(R.id.textViewEpgTitle) == title }

    /** Taps the first closed row of [title] on the page shown, and returns it once it has opened. */
    private fun MainActivity.open(title: String): ExpandedEpgItemView {
        waitFor { shownRow(title) != null }
        // The row is looked up again after the wait, so the view clicked is the one that is in the
        // tree at click time.
        shownRow(title)!!.performClick()
        // The wait is on the expanded row's title, so it passes only once the tapped programme,
        // and not the one open before, has expanded.
        waitFor { expandedRow()?.text(R.id.textViewEpgTitle) == title }
        return expandedRow()!!
    }

    private fun MainActivity.tapInOpenRow(id: Int) {
        // A lambda, so each poll walks the tree anew; a button counts only when it and its
        // expanded row are both shown, which keeps a hidden button with the same id in another row
        // from being picked.
        val button = { window.decorView.allViews().firstOrNull { it is ExpandedEpgItemView && it.isShown && it.findViewById<View>(id)?.isShown == true }?.findViewById<View>(id) }
        waitFor { button() != null }
        button()!!.performClick()
    }

    @Test
    fun `a live channel's plug opens the guide of today at the channel with the programme on air open, which plays it live and opens its poll`() {
        val activity = openGuide()
        // The programme on air is expected to be open on arrival, without any tap.
        waitFor { activity.expandedRow()?.text(R.id.textViewEpgTitle) == "Nitimen" }
        assertTrue(activity.screenTexts().containsAll(listOf("Radioguide", "I dag")))

        activity.tapInOpenRow(R.id.listenLiveButton)
        // Live play is confirmed by the player's current media id becoming the channel id, not by
        // anything on screen.
        waitFor { events.currentMediaId == "p1" }
        activity.tapInOpenRow(R.id.publicInteractionButton)
        // The poll opens in the player, and is recognised by its question text.
        activity.waitUntil("the poll in the player") { activity.screenTexts().contains("Hva er din favorittårstid?") }
    }

    @Test
    fun `a tap on a programme opens it and closes the one open before`() {
        val activity = openGuide()
        waitFor { activity.expandedRow() != null }
        activity.open(activity.window.decorView.allViews().filterIsInstance<CollapsedEpgItemView>().first { it.isShown }.text(R.id.textViewEpgTitle))
        waitFor { activity.window.decorView.allViews().count { it is ExpandedEpgItemView && it.isShown } == 1 }
    }

    @Test
    fun `the programme on air plays from its start within the live buffer`() {
        val activity = openGuide()
        activity.tapInOpenRow(R.id.listenFromStartButton)
        // Integer division drops everything past the whole hour: at 10:37:12 the result is the
        // epoch millis of 10:00:00. Epoch hours start on whole UTC hours, which are also local
        // hour starts for a whole-hour zone offset.
        val hourStart = System.currentTimeMillis() / 3_600_000 * 3_600_000
        waitFor {
            val live = events.positionEvent.value as? LivePositionEvent
            // liveBufferDuration minus position is how far behind live the player is. Playing from
            // the start should put it as far behind as the time since the hour began, within 5
            // seconds: at 10:37:12 that is 2,232,000 ms.
            live != null && abs(live.liveBufferDuration - live.position - (System.currentTimeMillis() - hourStart)) < 5_000
        }
    }

    @Test
    fun `an earlier day's programme plays and pauses from its play button, and its menu button opens its menu`() {
        val activity = openGuide()
        // Steps one day back, so the programme's row offers on-demand play instead of live.
        activity.findViewById<View>(R.id.buttonPrevious)!!.performClick()
        activity.open("Abels tårn")

        activity.tapInOpenRow(R.id.radioguideOnDemandPlayButton)
        waitFor { events.currentMediaId == "MDFP11000124" && isPlaying() }
        // The same button toggles: the first tap starts the episode and this second tap pauses it.
        activity.tapInOpenRow(R.id.radioguideOnDemandPlayButton)
        waitFor { !isPlaying() }
        activity.tapInOpenRow(R.id.radioguideOnDemandDropdownMenu)
        activity.waitUntil("the menu") {
            // The menu has no screen here, so the test waits for the app's INFO log of the
            // navigation, carrying the episode id and the guide as referrer.
            ShadowLog.getLogs().any { it.type == Log.INFO && "EpisodeMenuNavigation(" in it.msg && "MDFP11000124" in it.msg && "referrer=RadioGuide" in it.msg }
        }
    }

    @Test
    fun `another channel's page shows its programmes`() {
        val activity = openGuide()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPagerEpg)!!
        // Setting the item before the first page exists could leave the pager with nothing to
        // scroll from.
        waitFor { activity.expandedRow() != null } // the first channel's page is laid out, so the pager can scroll on from it
        // Switches to the second channel's page.
        pager.currentItem = 1
        // Either title is accepted as a sign that the second channel's programmes are shown.
        waitFor { activity.window.decorView.allViews().any { it.isShown && it.id == R.id.textViewEpgTitle && (it as TextView).text in listOf("Kulturnytt", "Kulturhuset") } }
    }

    @Test
    fun `the calendar shows the day picked`() {
        val activity = openGuide()
        // Taken in the Oslo zone because the guide's days are Norwegian days. LocalDate prints as
        // yyyy-MM-dd, the form that the request's date query is compared with below.
        val day = LocalDate.now(DateTimeZone.forID("Europe/Oslo")).plusDays(3)
        activity.findViewById<View>(R.id.buttonCalendar)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // The dialog counts months from 0 while Joda counts them from 1, so month 5 in Joda is
            // passed as 4.
            updateDate(day.year, day.monthOfYear - 1, day.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Formatted with the Bokmål locale, so the weekday and month names must match the app's
        // Norwegian day header word for word.
        waitFor { activity.screenTexts().contains(DateTimeFormat.forPattern("EEEE d. MMMM").withLocale(Locale("nb")).print(day)) }
        // The day picked must also reach the API as the date query for the channel's guide.
        waitFor { app.api.requests.any { it.path == "/radio/epg/p1" && it.query["date"] == day.toString() } }
    }

    @Test
    fun `the guide shows its loading, then its error, whose retry loads the day`() {
        // A count of one, so the single countDown below releases the held request.
        val answer = CountDownLatch(1)
        app.api.failNext("/radio/epg/p1", heldUntil = answer)
        val activity = openGuide()
        // Checked while the request is still held, so the error cannot have replaced the progress
        // bar yet.
        waitFor { activity.window.decorView.allViews().any { it.id == R.id.progressBarDataStatus && it.isShown } }
        answer.countDown()
        activity.waitUntil("the error") { activity.screenTexts().contains("Radioguiden kunne ikke hentes") }

        // Only the next request was made to fail, so the retry's request succeeds and the day
        // loads.
        activity.window.decorView.allViews().first { it.id == R.id.buttonDataStatusRetry && it.isShown }.performClick()
        waitFor { activity.expandedRow()?.text(R.id.textViewEpgTitle) == "Nitimen" }
    }

    @Test
    fun `the day skip shows the next and the previous day`() {
        val activity = openGuide()
        waitFor { activity.expandedRow() != null }
        // Taken in the Oslo zone so that the expected date queries match the guide's Norwegian day
        // even when the machine runs in another zone.
        val today = DateTime.now(DateTimeZone.forID("Europe/Oslo")).toLocalDate()

        activity.findViewById<View>(R.id.buttonNext)!!.performClick()
        waitFor { activity.screenTexts().contains("I morgen") }
        waitFor { app.api.requests.any { it.path == "/radio/epg/p1" && it.query["date"] == today.plusDays(1).toString() } }
        activity.findViewById<View>(R.id.buttonPrevious)!!.performClick()
        // Two steps back from tomorrow land on yesterday.
        activity.findViewById<View>(R.id.buttonPrevious)!!.performClick()
        waitFor { activity.screenTexts().contains("I går") }
        waitFor { app.api.requests.any { it.path == "/radio/epg/p1" && it.query["date"] == today.minusDays(1).toString() } }
    }

    /**
     * Asks Koin for the channel's view model with the channel id, a time and an optional programme
     * id, then polls its live data until it holds a success and returns that success; a loading or
     * failed state only keeps the poll going.
     */
    private fun guide(programId: String?, dateTime: Long = System.currentTimeMillis()): EpgSuccess {
        val viewModel = GlobalContext.get().get<EpgChannelViewModel> { parametersOf(EpgChannelArguments("p1", dateTime, programId)) }
        waitFor { viewModel.epgResponseLiveData.value is EpgSuccess }
        return viewModel.epgResponseLiveData.value as EpgSuccess
    }

    /**
     * Titles of the programme entries that the view model marks as expanded; entries of any other
     * kind are skipped.
     */
    private fun EpgSuccess.expandedTitles() =
        entries.filterIsInstance<EpgItemEntry>().filter { it.viewState == EpgItemViewState.Expanded }.map { it.title }

    @Test
    fun `the guide opens the programme on air when asked for the current one or for its id, and none on another day`() {
        launchApp()
        // Both the word current and the id of the programme on air open that programme.
        assertEquals(listOf("Nitimen"), guide("current").expandedTitles())
        assertEquals(listOf("Nitimen"), guide("MNIT10000124").expandedTitles())
        // 86,400,000 ms is 24 hours, so the same request for the current programme falls on
        // yesterday and opens nothing.
        assertEquals(emptyList<String>(), guide("current", System.currentTimeMillis() - 86_400_000).expandedTitles())
    }

    @Test
    fun `a day of the guide is the Norwegian day of the time asked for, from its midnight`() {
        launchApp()
        val lateEvening = DateTime(2026, 3, 28, 23, 30, DateTimeZone.UTC) // half past midnight in Norway
        // Calls the repository directly, outside the UI, then unwraps the result and takes the
        // first day of the live buffer.
        val day = runBlocking { GlobalContext.get().get<EpgRepository>().getEpgLiveBuffer("p1", lateEvening.toDate()) }.getOrNull()!!.first()

        // The day is named after the Norwegian date, which is one day later than the UTC date of
        // the time asked for.
        assertEquals("2026-03-29", day.date)
        // The day's first entry starts at Oslo midnight, not at UTC midnight; the two differ by
        // the zone offset.
        assertEquals(DateTime(2026, 3, 29, 0, 0, DateTimeZone.forID("Europe/Oslo")).millis, day.entries.first().plannedStart.millis)
    }
}
