/*
 * Plain unit tests of ProgramMapper with no Android runtime. The episode helper maps a minimal DTO
 * into a ProgramScreenUi.Episode. applyDownloadState and applyPlayState then take that screen and
 * return an updated one, which is checked for the download button, the timestamps and what can be
 * played. Every case starts from the same podcast episode e1, with no player and no series
 * navigation.
 */
package no.renrolor.radio.feature.program

import no.renrolor.radio.feature.program.v2.mapper.ProgramMapper
import no.renrolor.radio.feature.program.v2.model.ProgramAvailability
import no.renrolor.radio.feature.program.v2.model.ProgramDownloadState
import no.renrolor.radio.feature.program.v2.model.ProgramScreenUi
import no.renrolor.radio.feature.program.v2.model.ProgramShare
import no.renrolor.radio.feature.program.v2.model.TimestampType
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateNone
import no.renrolor.radio.library.repositories.offlinecontent.db.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.db.OfflineContentDb
import no.renrolor.radio.library.repositories.program.model.ProgramWrapperDto
import no.renrolor.radio.library.repositories.series.model.AvailabilityStatusDto
import no.renrolor.radio.library.repositories.series.model.LinkDto
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import org.joda.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test

/** The programme page's rules: the download button's states, the timestamps, and what can be played. */
class ProgramRulesTest {

    /**
     * Defaults are an available episode with no index points and empty links; the cast throws if
     * the mapper returns any other screen.
     */
    private fun episode(
        status: AvailabilityStatusDto = AvailabilityStatusDto.Available,
        indexPoints: List<ProgramWrapperDto.IndexPointDto> = emptyList(),
        links: ProgramWrapperDto.LinksDto = ProgramWrapperDto.LinksDto(),
    ) = ProgramMapper.mapProgram(
        arguments = ProgramNavigationArguments.PodcastEpisodeArgument("/radio/catalog/podcast/p/episodes/e1"),
        program = ProgramWrapperDto("e1", indexPoints, availability = ProgramWrapperDto.AvailabilityDto(status, "Kommer i morgen"), links = links),
        playerState = PlayStateNone,
        seriesNavigation = null,
    ) as ProgramScreenUi.Episode

    @Test
    fun `the download button shows the state of the episode's download`() {
        // The null key stands for an episode with no stored download row.
        val expected = mapOf(
            null to ProgramDownloadState.Available,
            DownloadState.Queued to ProgramDownloadState.Queued,
            DownloadState.Downloading to ProgramDownloadState.CurrentlyDownloading(40),
            DownloadState.Downloaded to ProgramDownloadState.Downloaded,
            DownloadState.Paused to ProgramDownloadState.Paused,
            DownloadState.Error to ProgramDownloadState.Error,
            DownloadState.WaitingForUnmetered to ProgramDownloadState.WaitingForUnMeteredNetwork,
            DownloadState.WaitingForNetwork to ProgramDownloadState.WaitingForNetwork,
        )
        // Any new DownloadState entry fails this check until it is added to the map.
        assertEquals(DownloadState.entries.toSet() + null, expected.keys)
        expected.forEach { (state, shown) ->
            val download = state?.let { OfflineContentDb("e1", "", "", "", null, null, it, percentDownloaded = 40) }
            assertEquals(shown, (ProgramMapper.applyDownloadState(episode(), download) as ProgramScreenUi.Episode).downloadState)
        }
        // an episode that can't be downloaded shows no button, whatever is stored
        val expired = episode(AvailabilityStatusDto.Expired)
        val stored = OfflineContentDb("e1", "", "", "", null, null, DownloadState.Downloaded)
        // The expired availability wins over the stored finished download.
        assertEquals(ProgramDownloadState.NotAvailable, (ProgramMapper.applyDownloadState(expired, stored) as ProgramScreenUi.Episode).downloadState)
    }

    @Test
    fun `timestamps show their time from the hour on, music ones are marked, each shares its second`() {
        val timestamps = episode(
            indexPoints = listOf(
                ProgramWrapperDto.IndexPointDto("Intro", Duration.standardSeconds(75), null),
                ProgramWrapperDto.IndexPointDto("Låt", Duration.standardSeconds(3725), null, isMusic = true),
            ),
            links = ProgramWrapperDto.LinksDto(share = LinkDto("https://radio.renrolor.no/e1")),
        ).timestamps.items

        assertEquals(listOf("01:15", "1:02:05"), timestamps.map { it.startTimeText })
        assertEquals(listOf(TimestampType.IndexPoint, TimestampType.Music), timestamps.map { it.timestampType })
        // The timestamp's share link is the episode's share link plus t set to its start second,
        // 3725.
        assertEquals("https://radio.renrolor.no/e1?t=3725", (timestamps[1].share as ProgramShare.Link).shareLink)
    }

    @Test
    fun `an episode on demand plays and downloads, a coming one shows when it comes, an expired one neither plays nor downloads`() {
        val available = episode()
        assertEquals(ProgramAvailability.Available, available.playState.availability)
        assertEquals(ProgramDownloadState.Available, available.downloadState)

        val coming = episode(AvailabilityStatusDto.Coming)
        // A coming episode carries its availability label into the play state.
        assertEquals(ProgramAvailability.Upcoming("Kommer i morgen"), coming.playState.availability)
        // An episode that has not come yet cannot be downloaded.
        assertEquals(ProgramDownloadState.NotAvailable, coming.downloadState)

        assertEquals(ProgramAvailability.Expired, episode(AvailabilityStatusDto.Expired).playState.availability)

        // the play button follows the player only while it has this episode
        val playing = ProgramMapper.applyPlayState(available, PlayStateActiveEvent("e1", isPlaying = true, isBuffering = false), null)
        assertEquals(PlayButtonStateUI.PlayPlayingUI, (playing as ProgramScreenUi.Episode).playState.state)
        // This is applied to the screen already playing e1; an event for e2 returns the button to
        // paused.
        val other = ProgramMapper.applyPlayState(playing, PlayStateActiveEvent("e2", isPlaying = true, isBuffering = false), null)
        assertEquals(PlayButtonStateUI.PlayPausedUI, (other as ProgramScreenUi.Episode).playState.state)
    }
}
