package no.renrolor.radio.feature.radioguide

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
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
import no.renrolor.radio.feature.radioguide.epg.view.adaper.ExpandedEpgItemView
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgChannelViewModel
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemViewState
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgSuccess
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.repositories.epg.EpgRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The radio guide that the front page's live channel plugs open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class RadioGuideTest {

    @get:Rule
    val app = RadioAppRule()

    private fun openGuide(): MainActivity {
        val activity = launchApp()
        val isChannelPlug = { node: androidx.compose.ui.semantics.SemanticsNode -> "NRK P1" in node.labels && SemanticsActions.OnClick in node.config }
        activity.waitUntil("the channel plugs") { activity.nodes().count(isChannelPlug) == 2 }
        activity.nodes().last(isChannelPlug).click() // the live section's plug (the live channels row, first, plays the channel)
        waitFor { activity.shownFragment is RadioGuideFragment }
        return activity
    }

    private fun MainActivity.expandedRow(): ExpandedEpgItemView? =
        window.decorView.allViews().filterIsInstance<ExpandedEpgItemView>().firstOrNull { it.isShown }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun `a live channel's plug opens the guide of today at the channel with the programme on air open, and plays it live`() {
        val activity = openGuide()
        waitFor { activity.expandedRow()?.text(R.id.textViewEpgTitle) == "Nitimen" }
        assertTrue(activity.screenTexts().containsAll(listOf("Radioguide", "I dag")))

        activity.expandedRow()!!.findViewById<View>(R.id.listenLiveButton)!!.performClick()
        waitFor { GlobalContext.get().get<PlayerEvents>().currentMediaId == "p1" }
    }

    @Test
    fun `the day skip shows the next and the previous day`() {
        val activity = openGuide()
        waitFor { activity.expandedRow() != null }
        val today = DateTime.now(DateTimeZone.forID("Europe/Oslo")).toLocalDate()

        activity.findViewById<View>(R.id.buttonNext)!!.performClick()
        waitFor { activity.screenTexts().contains("I morgen") }
        waitFor { app.api.requests.any { it.path == "/radio/epg/p1" && it.query["date"] == today.plusDays(1).toString() } }
        activity.findViewById<View>(R.id.buttonPrevious)!!.performClick()
        activity.findViewById<View>(R.id.buttonPrevious)!!.performClick()
        waitFor { activity.screenTexts().contains("I går") }
        waitFor { app.api.requests.any { it.path == "/radio/epg/p1" && it.query["date"] == today.minusDays(1).toString() } }
    }

    private fun guide(programId: String?, dateTime: Long = System.currentTimeMillis()): EpgSuccess {
        val viewModel = GlobalContext.get().get<EpgChannelViewModel> { parametersOf(EpgChannelArguments("p1", dateTime, programId)) }
        waitFor { viewModel.epgResponseLiveData.value is EpgSuccess }
        return viewModel.epgResponseLiveData.value as EpgSuccess
    }

    private fun EpgSuccess.expandedTitles() =
        channels.filterIsInstance<EpgItemEntry>().filter { it.viewState == EpgItemViewState.Expanded }.map { it.title }

    @Test
    fun `the guide opens the programme on air when asked for the current one or for its id, and none on another day`() {
        launchApp()
        assertEquals(listOf("Nitimen"), guide("current").expandedTitles())
        assertEquals(listOf("Nitimen"), guide("MNIT10000124").expandedTitles())
        assertEquals(emptyList<String>(), guide("current", System.currentTimeMillis() - 86_400_000).expandedTitles())
    }

    @Test
    fun `a day of the guide is the Norwegian day of the time asked for, from its midnight`() {
        launchApp()
        val lateEvening = DateTime(2026, 3, 28, 23, 30, DateTimeZone.UTC) // half past midnight in Norway
        val day = runBlocking { GlobalContext.get().get<EpgRepository>().getEpgLiveBuffer("p1", lateEvening.toDate()) }.getOrNull()!!.first()

        assertEquals("2026-03-29", day.date)
        assertEquals(DateTime(2026, 3, 29, 0, 0, DateTimeZone.forID("Europe/Oslo")).millis, day.entries.first().plannedStart.millis)
    }
}
