/*
 * Turns a tap on the download button into one action, chosen by the episode's download state. Some
 * states start, cancel, resume or retry downloads through the view model's download service.
 * Others post an event through the view model: a roaming or metered confirmation, or navigation to
 * the downloaded-episode menu. The episode is fixed when the closure is built, so each call acts
 * on that snapshot rather than on any later state.
 */
package no.renrolor.radio.feature.program.v2.viewmodel

import kotlinx.coroutines.CoroutineScope
import no.renrolor.radio.feature.program.v2.model.ProgramDownloadState
import no.renrolor.radio.feature.program.v2.model.ProgramEvent
import no.renrolor.radio.feature.program.v2.model.ProgramScreenUi
import no.renrolor.radio.library.navigation.DownloadedPodcastEpisodeMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadPermissionStateValues

/**
 * Reacts to a tap on the download button according to the episode's current download state.
 */
internal class ProgramComposableViewModelOnDownloadClickClosure(
    private val state: ProgramScreenUi.Episode,
    private val viewModel: ProgramComposableViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (state.downloadState) {
            is ProgramDownloadState.NotAvailable -> Unit
            is ProgramDownloadState.Available -> {
                val downloadPermissionState = viewModel.downloadService.getDownloadPermissionState()
                // Only the NeedsRoamingPermission value holds the download back for confirmation;
                // any other permission state starts the download at once.
                if (DownloadPermissionStateValues.NeedsRoamingPermission == downloadPermissionState) {
                    viewModel.postEvent(ProgramEvent.ConfirmRoamingDownloadEvent)
                } else {
                    viewModel.downloadService.download(state.mediaId)
                }
            }

            is ProgramDownloadState.CurrentlyDownloading -> {
                // Cancelling targets this media id, whereas the Paused and Error branches call
                // resumeDownloads and retryDownloads, which take no id.
                viewModel.downloadService.cancelDownload(state.mediaId)
            }

            is ProgramDownloadState.Queued,
            is ProgramDownloadState.Downloaded -> {
                val series = state.series
                // The menu navigation needs the series id and title, so an episode without a
                // series makes the tap do nothing.
                if (null == series) return
                // Both abstracts are passed as null, and the referrer marks the episode page as
                // the origin.
                val navigation = DownloadedPodcastEpisodeMenuNavigation(
                    seriesId = series.seriesId,
                    episodeId = state.mediaId,
                    episodeTitle = state.episodeTitle,
                    episodeAbstract = null,
                    seriesTitle = series.seriesTitle,
                    seriesAbstract = null,
                    referrer = MenuNavigation.Referrer.EpisodePage
                )
                viewModel.postEvent(ProgramEvent.NavigationEvent(navigation))
            }

            is ProgramDownloadState.Paused -> viewModel.downloadService.resumeDownloads()

            is ProgramDownloadState.Error -> viewModel.downloadService.retryDownloads()

            is ProgramDownloadState.WaitingForUnMeteredNetwork -> {
                // This branch asks for confirmation instead of resuming, while WaitingForNetwork
                // below resumes downloads directly.
                viewModel.postEvent(ProgramEvent.ConfirmMeteredDownloadEvent)
            }

            is ProgramDownloadState.WaitingForNetwork -> viewModel.downloadService.resumeDownloads()
        }
    }
}
