package no.renrolor.radio.feature.radioguide

import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.feature.frontpageandcategories.launchApp
import no.renrolor.radio.feature.player.waitFor
import no.renrolor.radio.feature.radioguide.epg.EpgChannelArguments
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgChannelViewModel
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemViewState
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgSuccess
import no.renrolor.radio.library.repositories.epg.EpgRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/** The radio guide that the front page's live channel plugs open. */
@RunWith(RobolectricTestRunner::class)
class RadioGuideTest {

    @get:Rule
    val app = RadioAppRule()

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
