/*
 * Builds the my queue list as one flow of rows and handles its taps, drags, swipes and paging.
 * Three flows feed it: the onboarding flag; a now-playing section from player metadata, play state
 * and news atoms; and a queue-and-history section from the queue, loaded history pages, the
 * see-all flag and content updates. Each emission also stores the rows in items, which the drag
 * and swipe handlers use to turn list positions into queue indexes. One-off events carry scrolls,
 * errors and redraw requests.
 */
package no.renrolor.radio.feature.myqueue.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.myqueue.R
import no.renrolor.radio.feature.myqueue.helper.MyQueueNewsatomHelper
import no.renrolor.radio.feature.myqueue.model.MyQueueContentType
import no.renrolor.radio.feature.myqueue.model.MyQueueErrorUI
import no.renrolor.radio.feature.myqueue.model.MyQueueItem
import no.renrolor.radio.feature.myqueue.model.MyQueueListEmptyUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListHeaderUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListHistoryItemUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListItemUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListNewsatomUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListQueueItemUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListUI
import no.renrolor.radio.feature.myqueue.model.MyQueueNotLoggedInUI
import no.renrolor.radio.feature.myqueue.model.MyQueueNowPlayingUI
import no.renrolor.radio.feature.myqueue.model.MyQueueOnboardingUI
import no.renrolor.radio.feature.myqueue.model.MyQueueTeaserAction
import no.renrolor.radio.feature.myqueue.model.MyQueueUI
import no.renrolor.radio.feature.myqueue.model.PlayableListItem
import no.renrolor.radio.feature.myqueue.model.ScrollEvent
import no.renrolor.radio.feature.myqueue.model.Separators
import no.renrolor.radio.feature.program.SingleLiveEvent
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.ShowLoginTeaserNavigation
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.history.ListeningHistoryDto
import no.renrolor.radio.library.repositories.history.ListeningHistoryEntryDto
import no.renrolor.radio.library.repositories.history.ListeningHistoryRepository
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.mycontent.MyContentGlobalEvents
import no.renrolor.radio.library.repositories.myqueue.MyQueueRepository
import no.renrolor.radio.library.repositories.settings.SettingsRepository
import no.renrolor.radio.style.view.progress.ProgressStatus
import no.renrolor.radio.style.view.progress.ProgressUi

/**
 * The first history load asks for two entries; later pages follow the server's next links.
 */
private const val HISTORY_PAGE_SIZE = 2

/**
 * The my queue list of the player's playlist sheet: the onboarding teaser until it is closed, what plays now
 * (with the news atoms of the news-atom playlist played), the user's queue and listening history, or a login
 * card for a user who is not logged in. The history shows its first page until "see all", then loads its
 * next pages as the list reaches its end. A login (a change of the user's content) shows the queue and loads
 * the history.
 */
class MyQueueViewModel(
    private val playerEvents: PlayerEvents,
    private val playlistEvents: PlaylistEvents,
    private val playerController: PlayerController,
    private val myQueueRepository: MyQueueRepository,
    private val listeningHistoryRepository: ListeningHistoryRepository,
    private val settingsRepository: SettingsRepository,
    private val loginProvider: NrkRadioLoginProvider,
    private val navigationService: NavigationService,
    private val newsatomHelper: MyQueueNewsatomHelper,
    myContentGlobalEvents: MyContentGlobalEvents,
) : ViewModel() {

    private val history = MutableStateFlow<List<ListeningHistoryEntryDto>>(emptyList())
    private val historyExpanded = MutableStateFlow(false)
    /**
     * A plain field, not a flow: the history header reads it only when queueAndHistory next emits.
     */
    private var historyNextUrl: String? = null
    /**
     * The running history load; a new load is skipped while it is active.
     */
    private var historyJob: Job? = null
    /**
     * The rows last emitted by queueUI, so positions reported by the list match them.
     */
    private var items: List<MyQueueListItemUI> = emptyList()

    val scrollEvent = SingleLiveEvent<ScrollEvent>()
    val errors = SingleLiveEvent<MyQueueErrorUI>()
    /**
     * Asks the view to redraw rows after a drag or swipe that the queue did not take.
     */
    val refreshItemsEvent = SingleLiveEvent<Unit>()

    val playNextAutomatically: StateFlow<Boolean> = settingsRepository.getPlayNextAutomaticallyFlow()

    /**
     * combine waits for all three sources, so onStart's empty list lets this emit before any news
     * atoms arrive.
     */
    private val nowPlaying = combine(
        playerEvents.metaDataEvent,
        playerEvents.playStateEvent,
        newsatomHelper.mapCurrentlyPlayingNewsatomFlow().onStart { emit(emptyList()) },
    ) { metaData, playState, newsatoms ->
        val header = newsatoms.take(1).ifEmpty { listOf(MyQueueListHeaderUI("now_playing_head", R.string.my_queue_now_playing_header)) }
        // Without content metadata the whole section, header included, is empty; the playing flag
        // is true only for an active play state that is playing.
        val playing = (metaData as? MetaDataContentEvent)?.let {
            MyQueueNowPlayingUI(it.mediaId, it.title.title, it.title.subTitle, playState is PlayStateActiveEvent && playState.isPlaying)
        } ?: return@combine emptyList()
        // The first news atom takes the header's place: atoms [A, B, C] give [A, playing row, B,
        // C]; no atoms give [now playing header, playing row].
        header + playing + newsatoms.drop(1)
    }

    /**
     * Each update re-emits queueAndHistory, which rereads the login state, and, through init,
     * loads history when none is held.
     */
    private val userContentUpdates = myContentGlobalEvents.myContentUpdateListener()

    /**
     * onStart emits Unit so this combine does not wait for the first content update.
     */
    private val queueAndHistory = combine(myQueueRepository.queue, history, historyExpanded, userContentUpdates.onStart { emit(Unit) }) { queue, history, expanded, _ ->
        if (!loginProvider.isUserLoggedIn()) return@combine listOf(MyQueueNotLoggedInUI)
        // Queue rows get ids of "queue_" plus the media id, and an empty queue gives one empty
        // row. The history header offers see all only until it is tapped, and only while a next
        // page exists.
        listOf(MyQueueListHeaderUI("queue_head", R.string.my_queue_header)) +
            queue.mapIndexed { index, episode ->
                MyQueueListQueueItemUI(
                    id = "queue_${episode.mediaId}",
                    mediaId = episode.mediaId,
                    myQueueItem = if (episode.isPodcast) MyQueueItem.PodcastEpisode(episode.seriesId, episode.mediaId) else MyQueueItem.Program(episode.mediaId),
                    title = episode.title,
                    subtitle = episode.seriesTitle,
                    imageUrl = episode.imageUrl,
                    menuNavigation = menu(episode.mediaId, episode.seriesId, episode.isPodcast, episode.title, episode.seriesTitle, null),
                    separators = separators(index, queue.size),
                )
            }.ifEmpty { listOf(MyQueueListEmptyUI) } +
            MyQueueListHeaderUI("history_head", R.string.my_queue_history_header, MyQueueListHeaderUI.HeaderButton.History.takeIf { !expanded && historyNextUrl != null }) +
            history.mapIndexed { index, entry -> historyItem(entry, separators(index, history.size)) }
    }

    /**
     * The onboarding card comes first unless it is closed, then now playing, then queue and
     * history.
     */
    val queueUI: LiveData<MyQueueUI> = combine(myQueueRepository.onboardingClosed, nowPlaying, queueAndHistory) { onboardingClosed, nowPlaying, queue ->
        MyQueueListUI((if (onboardingClosed) emptyList() else listOf(MyQueueOnboardingUI)) + nowPlaying + queue).also { items = it.items }
    }.asLiveData()

    init {
        loadHistory()
        // Loads the first page only while no history is held.
        userContentUpdates.onEach { if (history.value.isEmpty()) loadHistory() }.launchIn(viewModelScope)
    }

    fun onItemClicked(item: MyQueueListItemUI) {
        // Branches are tried in order and the first match wins; any other row does nothing.
        when {
            item is MyQueueNowPlayingUI -> playerController.togglePlayPause(item.id)
            item is MyQueueListNewsatomUI -> {
                // With a current play index, the tapped atom is reached by its index in the
                // playing list; without one, it is played by media id.
                if (playlistEvents.currentPlayIndex != null) playerController.skipToIndex(item.playIndex) else playerController.play(item.mediaId)
                viewModelScope.launch { newsatomHelper.logNewsatomClicked(item) }
            }
            item is PlayableListItem -> {
                playerController.play(item.mediaId)
                // Starting something from the queue or history scrolls the list back to its top.
                scrollEvent.value = ScrollEvent.Top
            }
        }
    }

    fun onOptionsClick(item: MyQueueListItemUI) {
        when (item) {
            is MyQueueListQueueItemUI -> navigationService.goTo(item.menuNavigation)
            is MyQueueListHistoryItemUI -> navigationService.goTo(item.menuNavigation)
            else -> Unit
        }
    }

    /** A queue item dragged from list position [from] to [to]; a drop outside the queue puts it back. */
    fun onItemMoved(from: Int, to: Int) {
        // List positions become queue indexes by subtracting the first queue row's position. With
        // onboarding, now-playing header, playing row and queue header at 0 to 3, the queue starts
        // at 4, so moving 5 to 4 in a queue of 3 calls move(1, 0).
        val queueStart = items.indexOfFirst { it is MyQueueListQueueItemUI }
        val size = myQueueRepository.queue.value.size
        // No queue row, or either end outside the queue, redraws the list so the dragged row goes
        // back.
        if (queueStart < 0 || from - queueStart !in 0 until size || to - queueStart !in 0 until size) {
            refreshItemsEvent.value = Unit
        } else {
            myQueueRepository.move(from - queueStart, to - queueStart)
        }
    }

    fun onDeleteAtPos(position: Int) {
        // Used only when the row at position is a queue item, so a -1 from indexOfFirst never
        // reaches removeAt.
        val index = position - items.indexOfFirst { it is MyQueueListQueueItemUI }
        // Any other row is redrawn to undo the swipe.
        if (items.getOrNull(position) is MyQueueListQueueItemUI) myQueueRepository.removeAt(index) else refreshItemsEvent.value = Unit
    }

    fun onHeaderSeeAllButtonClick(button: MyQueueListHeaderUI.HeaderButton) {
        when (button) {
            MyQueueListHeaderUI.HeaderButton.History -> {
                // Set before loadMoreHistory, which loads only when expanded; it also hides the
                // see-all button.
                historyExpanded.value = true
                loadMoreHistory()
            }
        }
    }

    fun onQueueTeaserAction(action: MyQueueTeaserAction) {
        when (action) {
            MyQueueTeaserAction.LoginStart -> navigationService.goTo(ShowLoginTeaserNavigation(R.string.login_teaser_myqueue_message))
            // Starting and closing the onboarding both close it.
            MyQueueTeaserAction.OnboardingStart, MyQueueTeaserAction.OnboardingClose -> myQueueRepository.closeOnboarding()
            // Closing the login card does nothing here.
            MyQueueTeaserAction.LoginClose -> Unit
        }
    }

    fun onPlayNextAutomaticallyClick(enable: Boolean) = settingsRepository.setPlayNextAutomatically(enable)

    /** Loads the next page of the history, once "see all" was tapped. */
    fun loadMoreHistory() {
        // Does nothing before see all or when no next page exists, and loadHistory drops the call
        // while another load runs.
        if (historyExpanded.value) historyNextUrl?.let { loadHistory(it) }
    }

    private fun loadHistory(nextUrl: String? = null) {
        // Without a user id, nothing loads.
        val userId = loginProvider.getUserId() ?: return
        // A call during a running load is dropped, not queued, so two pages are never fetched at
        // once.
        if (historyJob?.isActive == true) return
        historyJob = viewModelScope.launch {
            // No URL means the first page of two entries; otherwise the given next page is
            // fetched.
            val result = if (nextUrl == null) {
                listeningHistoryRepository.getHistory(userId, HISTORY_PAGE_SIZE)
            } else {
                listeningHistoryRepository.getHistoryPage(nextUrl)
            }
            // On error, the next URL and the history stay as they were, so the same page can be
            // asked for again.
            when (result) {
                is DataResult.Success<ListeningHistoryDto> -> {
                    // The URL is stored before history changes, so the list rebuilt from that
                    // change shows the right see-all state; a missing next link ends paging.
                    historyNextUrl = result.data._links?.next?.href
                    // Each page is appended to what is already held.
                    history.value += result.data.entries
                }
                is DataResult.Error -> errors.value = MyQueueErrorUI(R.string.my_queue_history_error)
            }
        }
    }

    /**
     * seriesId falls back to the entry's own id.
     */
    private fun historyItem(entry: ListeningHistoryEntryDto, separators: Separators) = MyQueueListHistoryItemUI(
        id = "history_${entry.id}",
        mediaId = entry.id,
        seriesId = entry.seriesId ?: entry.id,
        episodeTitle = entry.title,
        seriesTitle = entry.seriesTitle,
        progress = ProgressUi(
            when {
                // Finished wins over percentage: finished at 40 gives FINISHED with 40, unfinished
                // at 40 gives IN_PROGRESS, and 0 gives NO_PROGRESS.
                entry.finished -> ProgressStatus.FINISHED
                entry.percentage > 0 -> ProgressStatus.IN_PROGRESS
                else -> ProgressStatus.NO_PROGRESS
            },
            entry.percentage,
        ),
        progressDeleteLink = entry._links?.deleteProgress?.href,
        contentType = if (entry.isPodcast) MyQueueContentType.PodcastEpisode else MyQueueContentType.Program,
        shareLink = entry._links?.share?.href,
        imageUrl = entry.imageUrl,
        menuNavigation = menu(entry.id, entry.seriesId, entry.isPodcast, entry.title, entry.seriesTitle, entry._links?.deleteProgress?.href),
        separators = separators,
    )

    /**
     * A top line on all but the first row and a bottom line on the last: for three rows, index 0
     * has neither, 1 has top only, and 2 has both.
     */
    private fun separators(index: Int, size: Int) = Separators(top = index > 0, bottom = index == size - 1)

    /**
     * Podcast episodes link by episode and series only when a series id exists; otherwise the
     * single-program link is used.
     */
    private fun menu(id: String, seriesId: String?, isPodcast: Boolean, title: String, seriesTitle: String?, deleteUrl: String?): MenuNavigation =
        EpisodeMenuNavigation(
            episodeLink = if (isPodcast && seriesId != null) NavigationUtil.createPodCastEpisodeById(id, seriesId).halLink else NavigationUtil.createSingleProgramById(id).halLink,
            referrer = MenuNavigation.Referrer.Player,
            episodeType = when {
                // Podcast wins over series; a null series title becomes an empty string.
                isPodcast -> EpisodeType.Podcast
                seriesId != null -> EpisodeType.Series
                else -> EpisodeType.None
            },
            seriesTitle = seriesTitle.orEmpty(),
            episodeTitle = title,
            deleteContinuationUrl = deleteUrl,
        )
}
