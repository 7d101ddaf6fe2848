/*
 * A single Robolectric test that reads the channel, playback, programme, news-atom and poll
 * repositories against the stub API that RadioAppRule serves. The repositories are resolved from
 * Koin by class. Each call's result is unwrapped with getOrNull()!!, so any error result fails the
 * test at that call. The channel p1 links several checks. Its entry's series picks the poll, and
 * its id names the live manifest and the poll's channel. One episode's metadata and programme page
 * are read by the same id.
 */
package no.renrolor.radio.library.repositories

import kotlinx.coroutines.runBlocking
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.channels.ChannelsRepository
import no.renrolor.radio.library.repositories.channels.models.LiveElementType
import no.renrolor.radio.library.repositories.newsatom.NewsAtomRepository
import no.renrolor.radio.library.repositories.playback.PlayBackManifestRepository
import no.renrolor.radio.library.repositories.poll.PollRepository
import no.renrolor.radio.library.repositories.program.ProgramRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerRepositoriesTest {

    @get:Rule
    val app = RadioAppRule()

    private inline fun <reified T : Any> get(): T = GlobalContext.get().get(T::class)

    @Test
    fun `channels, playback, programmes, news atoms and polls are read from the radio API`() = runBlocking {
        val channels = get<ChannelsRepository>().getLiveChannels().getOrNull()!!
        val p1 = channels.first { it.id == "p1" }
        assertEquals("Nitimen", p1.entry?.title)
        // Every district channel must name p1 as parent; with no district channels the empty list
        // also fails.
        assertEquals(listOf("p1"), channels.filter { it.type == "districtChannel" }.map { it.districtChannel?.parent }.distinct())
        assertTrue(get<ChannelsRepository>().getLiveElements("p1").getOrNull()!!.any { it.type == LiveElementType.Music })

        val playback = get<PlayBackManifestRepository>()
        // Three hours: 3 × 3600 × 1000 = 10,800,000 ms of live buffer.
        assertEquals(3L * 3600 * 1000, playback.getManifestById("p1").getOrNull()!!.playable!!.liveBuffer!!.bufferDuration.toStandardDuration().millis)
        val episode = playback.getMetaDataById("MDFP11000124").getOrNull()!!
        assertEquals("Abels tårn" to "Hvorfor er himmelen blå?", episode.preplay.titles.title to episode.preplay.titles.subtitle)
        assertEquals("MDFP11000224", episode.links?.next?.name)

        // The programme is fetched by the HAL link built from its id.
        val program = get<ProgramRepository>().getProgramByUrl(NavigationUtil.createSingleProgramById("MDFP11000124").halLink).getOrNull()!!
        // The second index point starts 120,000 ms (two minutes) in.
        assertEquals(120_000L, program.indexPoints!![1].startPoint.millis)

        val atoms = get<NewsAtomRepository>()
        val ids = atoms.getNewsAtoms().getOrNull()!!.embedded.episodes.map { it.id }
        // Only the atom whose manifest was fetched is expected back with progress.
        playback.getManifestById("radioclip/news/${ids[0]}")
        assertEquals(listOf(ids[0]), atoms.getNewsAtomProgress(ids).getOrNull()!!.map { it.id })

        // The poll is the one for the series now on air on p1.
        val poll = get<PollRepository>().getLiveAllPolls().getOrNull()!!.polls!!.first { it.seriesId == p1.entry?.seriesId }
        assertEquals("p1", poll.embedded?.activePolls?.single()?.channelId)
    }
}
