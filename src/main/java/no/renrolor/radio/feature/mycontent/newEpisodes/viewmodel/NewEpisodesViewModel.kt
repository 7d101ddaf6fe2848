/*
 * Builds the paged list of new episodes for the user's favourites, together with the header that
 * picks which favourites and in which order. The header state and the user-content update events
 * feed a Pager, and that Pager is rebuilt whenever either of them emits. The resulting pages are
 * cached in the view model scope. They are then combined with the player's play state, the queue
 * and the stored downloads, so each row's queue, download and play fields are recomputed on any of
 * those events without reloading a page. The click handlers either change the header state, which
 * reloads the list, or pass the action to the queue, download and navigation services.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.mycontent.newEpisodes.model.DownloadStatus
import no.renrolor.radio.feature.mycontent.newEpisodes.model.FavouriteLevel
import no.renrolor.radio.feature.mycontent.newEpisodes.model.FavouriteLevelAlternative
import no.renrolor.radio.feature.mycontent.newEpisodes.model.FavouriteLevelSelector
import no.renrolor.radio.feature.mycontent.newEpisodes.model.MyQueueStatus
import no.renrolor.radio.feature.mycontent.newEpisodes.model.NewEpisodeUi
import no.renrolor.radio.feature.mycontent.newEpisodes.model.ProgressState
import no.renrolor.radio.feature.mycontent.newEpisodes.model.ReorderButton
import no.renrolor.radio.feature.mycontent.newEpisodes.model.SortOrder
import no.renrolor.radio.feature.mycontent.newEpisodes.model.TopSection
import no.renrolor.radio.feature.mycontent.newEpisodes.paging.NewEpisodesPagingSource
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.mycontent.MyContentGlobalEvents
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository
import no.renrolor.radio.library.repositories.myqueue.MyQueueRepository
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.db.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.db.OfflineContentDb
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService

/**
 * Used as both the page size and the initial load size, so the first load fetches 10 episodes
 * instead of Paging's default of three pages.
 */
private const val PAGE_SIZE = 10

/**
 * The new episodes of the logged-in user's favourites, page by page, from the favourites of the
 * level picked in the top section and in its order; loaded anew when the favourites change. Each
 * episode's play state follows the player.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class NewEpisodesViewModel(
    private val myContentRepository: MyContentRepository,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
    myContentGlobalEvents: MyContentGlobalEvents,
    private val playerEvents: PlayerEvents,
    private val navigationService: NavigationService,
    private val myQueueRepository: MyQueueRepository,
    offlineContentRepository: OfflineContentRepository,
    private val downloadService: NrkDownloadService,
) : ViewModel() {

    /**
     * There is one alternative per FavouriteLevel entry, in enum order, so selectedIndex also
     * indexes FavouriteLevel.entries. The list starts on the second entry (index 1), in descending
     * order.
     */
    private val topSectionState = MutableStateFlow(
        TopSection(
            favouriteLevelSelector = FavouriteLevelSelector(FavouriteLevel.entries.map(::FavouriteLevelAlternative), selectedIndex = 1),
            reorderButton = ReorderButton(SortOrder.Descending),
        ),
    )
    /**
     * Only onFavouriteLevelSelected and onReorderClick change this state, through update; any
     * change that is not equal to the old value rebuilds the pages.
     */
    val topSection: StateFlow<TopSection> = topSectionState

    /**
     * Asked of the login provider on every call; the result is not cached.
     */
    fun isUserLoggedIn(): Boolean = nrkRadioLoginProvider.isUserLoggedIn()

    /** Whether a user is logged in, looked at anew when the user's content changes (as it does at a login). */
    val userLoggedIn: StateFlow<Boolean> = myContentGlobalEvents.myContentUpdateListener()
        .map { isUserLoggedIn() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, isUserLoggedIn())

    /**
     * The onStart emission gives combine a value from the update listener at once; without it, no
     * page would load until the first content update. Each emission, whether a new header state or
     * a content update with the same header, makes flatMapLatest drop the old Pager and start a
     * new one. cachedIn keeps the latest pages in viewModelScope, so a new collector does not
     * restart loading.
     */
    private val pages: Flow<PagingData<NewEpisodeUi>> =
        combine(topSectionState, myContentGlobalEvents.myContentUpdateListener().onStart { emit(Unit) }) { section, _ -> section }
            .flatMapLatest { section ->
                val level = section.favouriteLevelSelector.let { it.favouriteLevelAlternatives[it.selectedIndex].favouriteLevel }
                Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
                    // The user id is read each time the factory makes a paging source, which
                    // includes every refresh.
                    NewEpisodesPagingSource(myContentRepository, nrkRadioLoginProvider.getUserId(), level, section.reorderButton.sortOrder)
                }.flow
            }
            .cachedIn(viewModelScope)

    /**
     * Nothing is emitted until all four flows have emitted once. After that, each emission from
     * any of them re-maps the cached pages. Progress is read from the player during each mapping,
     * not taken from the play-state event.
     */
    val episodes: Flow<PagingData<NewEpisodeUi>> =
        combine(pages, playerEvents.playStateEvent, myQueueRepository.queue, offlineContentRepository.getAllEpisodesFlow()) { episodes, playState, queue, downloads ->
            episodes.map { episode ->
                val progress = playerEvents.getCurrentPercentagePlaying(episode.episodeId)
                // Worked example: progress 100 gives Finished and isFinished true; progress 40
                // gives InProgress; progress 0 keeps the episode's own progressState. An episode
                // the server already marks as finished stays finished.
                episode.copy(
                    queueStatus = MyQueueStatus.Available(isAdded = queue.any { it.mediaId == episode.episodeId }),
                    downloadStatus = if (episode.contentType == MyQueueStatus.QueueType.PodcastEpisode) {
                        downloads.find { it.mediaId == episode.episodeId }.toDownloadStatus()
                    } else {
                        // Non-podcast episodes never offer a download, and onDownloadClick ignores
                        // NotAvailable.
                        DownloadStatus.NotAvailable
                    },
                    playState = episode.playState.copy(
                        isPlaying = playState is PlayStateActiveEvent && playState.isPlaying && playState.mediaId == episode.episodeId,
                        progressPercentage = progress,
                        progressState = when {
                            // The order of these branches matters: checking 100 first keeps a
                            // finished episode from falling into InProgress.
                            progress >= 100 -> ProgressState.Finished
                            progress > 0 -> ProgressState.InProgress
                            else -> episode.playState.progressState
                        },
                    ),
                    isFinished = progress >= 100 || episode.isFinished,
                )
            }
        }

    /**
     * Read from the player on every access.
     */
    val isPlayingNowId: String?
        get() = playerEvents.currentMediaId

    /**
     * StateFlow drops a value equal to the current one, so picking the alternative that is already
     * selected neither emits nor reloads.
     */
    fun onFavouriteLevelSelected(alternative: FavouriteLevelAlternative) = topSectionState.update {
        it.copy(favouriteLevelSelector = it.favouriteLevelSelector.copy(selectedIndex = it.favouriteLevelSelector.favouriteLevelAlternatives.indexOf(alternative)))
    }

    /**
     * Any order other than Descending becomes Descending, so repeated clicks switch between the
     * two orders. Each click reloads the pages.
     */
    fun onReorderClick() = topSectionState.update {
        val order = if (it.reorderButton.sortOrder == SortOrder.Descending) SortOrder.Ascending else SortOrder.Descending
        it.copy(reorderButton = ReorderButton(order))
    }

    /** Adds the episode to the end of the queue, or takes it out of the queue. */
    fun onQueueClick(episode: NewEpisodeUi) = myQueueRepository.toggle(
        MyQueueRepository.QueuedEpisode(
            mediaId = episode.episodeId,
            seriesId = episode.seriesId,
            isPodcast = episode.contentType == MyQueueStatus.QueueType.PodcastEpisode,
            title = episode.episodeTitle,
            seriesTitle = episode.seriesTitle,
            imageUrl = episode.images.firstOrNull()?.url,
        ),
    )

    /** Downloads a podcast episode, cancels its download, resumes or retries it; a downloaded one opens its delete menu. */
    fun onDownloadClick(episode: NewEpisodeUi) {
        // download and retryDownloads run in coroutines in viewModelScope, so clearing the view
        // model cancels them. cancelDownload and resumeDownloads are called directly. Paused
        // resumes the download service's downloads without naming this episode, and Error calls
        // retryDownloads the same way.
        when (episode.downloadStatus) {
            DownloadStatus.Available -> viewModelScope.launch { downloadService.download(episode.episodeId) }
            DownloadStatus.Queued, is DownloadStatus.CurrentlyDownloading -> downloadService.cancelDownload(episode.episodeId)
            DownloadStatus.Paused -> downloadService.resumeDownloads()
            DownloadStatus.Error -> viewModelScope.launch { downloadService.retryDownloads() }
            DownloadStatus.Downloaded -> goTo(episode.menuNavigation)
            DownloadStatus.WaitingForNetwork, DownloadStatus.NotAvailable -> Unit
        }
    }

    /**
     * A missing row becomes Available. Both waiting states collapse into WaitingForNetwork, which
     * is why a download waiting for an unmetered network shows the same row as one waiting for any
     * network.
     */
    private fun OfflineContentDb?.toDownloadStatus(): DownloadStatus = when (this?.downloadState) {
        null -> DownloadStatus.Available
        DownloadState.Queued -> DownloadStatus.Queued
        DownloadState.Downloading -> DownloadStatus.CurrentlyDownloading(mediaId, percentDownloaded)
        DownloadState.Downloaded -> DownloadStatus.Downloaded
        DownloadState.Paused -> DownloadStatus.Paused
        DownloadState.Error -> DownloadStatus.Error
        DownloadState.WaitingForUnmetered, DownloadState.WaitingForNetwork -> DownloadStatus.WaitingForNetwork
    }

    /**
     * A null navigation, such as an episode without a menu, does nothing.
     */
    fun goTo(navigation: Navigation?) {
        navigation?.let(navigationService::goTo)
    }
}
