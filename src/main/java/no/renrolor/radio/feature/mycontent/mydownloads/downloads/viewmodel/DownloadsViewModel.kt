/*
 * Builds the downloads screen state by combining stored episodes, their series and the
 * metered-download setting into one DownloadsUi, and queues one-shot UI events. resume starts two
 * collectors that each fold their latest values into the same state flow through DownloadsMapper,
 * and pause drops both jobs. Clicks on a series download status are routed to the download service
 * or to a dialog event. The UI removes each handled event through onEventConsumed.
 */
package no.renrolor.radio.feature.mycontent.mydownloads.downloads.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.mapper.DownloadsMapper
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadsEvent
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadsUi
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.SeriesDownloadStatus
import no.renrolor.radio.library.devloperhelper.ext.autoCancellableJob
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import no.renrolor.radio.library.repositories.program.offline.OfflineProgramRepository
import no.renrolor.radio.library.repositories.series.offline.OfflineSeriesRepository
import no.renrolor.radio.library.repositories.settings.SettingsRepository

class DownloadsViewModel(
    private val offlineContentRepository: OfflineContentRepository,
    private val offlineSeriesRepository: OfflineSeriesRepository,
    private val offlineProgramRepository: OfflineProgramRepository,
    private val settingsRepository: SettingsRepository,
    private val downloadService: NrkDownloadService,
) : ViewModel() {

    /**
     * Both jobs are assigned only through the autoCancellableJob delegate: resume sets them and
     * pause sets them to null.
     */
    private var downloadJob: Job? by autoCancellableJob()
    private var downloadMeteredJob: Job? by autoCancellableJob()

    /**
     * Starts as Loading, and both collectors write it with update, so each mapper call receives
     * the state left by the other collector.
     */
    private val mutableDownloadState = MutableStateFlow<DownloadsUi>(DownloadsUi.Loading())
    /**
     * Events wait here until onEventConsumed removes them, so an event added twice stays queued
     * twice.
     */
    private val mutableEventsState = MutableStateFlow(emptyList<DownloadsEvent>())

    val downloadsState: StateFlow<DownloadsUi> = mutableDownloadState
    val eventState: StateFlow<List<DownloadsEvent>> = mutableEventsState

    fun resume() {
        downloadJob = offlineContentRepository.getAllEpisodesFlow()
            .onEach { downloadedEpisodes ->
                val downloads = downloadedEpisodes.groupBy { it.halLinkSeries }
                val seriesLinks = downloads.keys.toList()
                val downloadedSeries = offlineSeriesRepository.getSeriesByLinks(seriesLinks)
                // Makes one repository call per series link and flattens the results into a single
                // list.
                val downloadedEpisodesFiltered = seriesLinks.map { seriesLink ->
                    offlineProgramRepository.getEpisodesBySeriesLink(seriesLink)
                }.flatten()

                // Passing previous keeps the metered flag that the other collector set.
                mutableDownloadState.update { previous ->
                    DownloadsMapper.applyDownloads(
                        previous,
                        downloads,
                        downloadedEpisodesFiltered,
                        downloadedSeries
                    )
                }
            }
            .launchIn(viewModelScope)

        downloadMeteredJob = settingsRepository.getMeteredDownloadFlow()
            .onEach { downloadMeteredEnabled ->
                mutableDownloadState.update { previous ->
                    DownloadsMapper.applyMeteredDownloadEnabled(previous, downloadMeteredEnabled)
                }
            }
            .launchIn(viewModelScope)
    }

    fun pause() {
        downloadJob = null
        downloadMeteredJob = null
    }

    fun onSetDownloadMeteredEnabled(enable: Boolean) {
        viewModelScope.launch {
            // The screen state is not changed here; only the metered collector in resume writes
            // it.
            settingsRepository.allowMeteredDownload(enable)
        }
    }

    fun onDownloadStatusClick(status: SeriesDownloadStatus.State) {
        // Paused resumes at once, Error retries inside a coroutine, WaitingForNetwork queues the
        // metered dialog, and every other state does nothing.
        when (status) {
            SeriesDownloadStatus.State.Paused -> downloadService.resumeDownloads()
            SeriesDownloadStatus.State.Error -> viewModelScope.launch { downloadService.retryDownloads() }
            SeriesDownloadStatus.State.WaitingForNetwork -> {
                mutableEventsState.update { state ->
                    state + DownloadsEvent.ShowDownloadMeteredDialog
                }
            }
            else -> {}
        }
    }

    fun onEventConsumed(event: DownloadsEvent) {
        // Removes only the first equal entry, so one of two queued ShowDownloadMeteredDialog
        // events remains.
        mutableEventsState.update { state -> state - event }
    }
}
