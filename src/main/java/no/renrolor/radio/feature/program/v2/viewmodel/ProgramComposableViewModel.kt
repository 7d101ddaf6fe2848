/*
 * Holds the state of one program or podcast episode screen and turns repository results, player
 * events and offline downloads into a single ProgramScreenUi flow plus a queue of one-shot
 * ProgramEvents. The init block (and refresh) runs fetchProgram, which publishes the mapped
 * program and then starts separate coroutines that each merge one extra piece into the current
 * state through ProgramMapper. onStart starts two collectors that keep merging play state and
 * download state into that same flow until onStop. All writes go through MutableStateFlow.update,
 * so the concurrent coroutines each apply their change to the latest state.
 */
package no.renrolor.radio.feature.program.v2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.program.ProgramNavigationArguments
import no.renrolor.radio.feature.program.v2.mapper.ProgramMapper
import no.renrolor.radio.feature.program.v2.model.ProgramEvent
import no.renrolor.radio.feature.program.v2.model.ProgramScreenUi
import no.renrolor.radio.feature.program.v2.model.ProgramShare
import no.renrolor.radio.feature.program.v2.model.TimestampItem
import no.renrolor.radio.feature.program.v2.model.TimestampType
import no.renrolor.radio.library.devloperhelper.ext.autoCancellableJob
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.ShareMenuNavigation
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.channels.ChannelsRepository
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import no.renrolor.radio.library.repositories.program.ProgramRepository
import no.renrolor.radio.library.repositories.progress.ProgressRepository
import no.renrolor.radio.library.repositories.recommendations.RecommendationsRepository
import no.renrolor.radio.library.repositories.series.model.AvailabilityStatusDto
import no.renrolor.radio.library.repositories.submission.SubmissionRepository
import no.renrolor.radio.style.view.ImageLoader

class ProgramComposableViewModel(
    private val args: ProgramNavigationArguments,
    private val programRepository: ProgramRepository,
    private val progressRepository: ProgressRepository,
    private val recommendationsRepository: RecommendationsRepository,
    private val channelsRepository: ChannelsRepository,
    private val submissionRepository: SubmissionRepository,
    private val playerEvents: PlayerEvents,
    private val playerController: PlayerController,
    private val offlineContentRepository: OfflineContentRepository,
    internal val downloadService: NrkDownloadService,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
    private val navigationService: NavigationService,
) : ViewModel() {

    /**
     * Both monitor jobs are stored through the autoCancellableJob delegate; onStart assigns them
     * and onStop sets them to null.
     */
    private var playStateMonitorJob by autoCancellableJob()
    private var downloadStateMonitorJob by autoCancellableJob()

    /**
     * Starts as Loading. fetchProgram replaces it with a mapped program or an Error, and the other
     * coroutines then transform it in place.
     */
    private val mutableProgramState = MutableStateFlow<ProgramScreenUi>(ProgramScreenUi.Loading)
    /**
     * Events stay in this list until the UI calls onEventConsumed, so an event posted while
     * nothing is collecting is not dropped.
     */
    private val mutableProgramEventState = MutableStateFlow<List<ProgramEvent>>(listOf())
    val programState: StateFlow<ProgramScreenUi> = mutableProgramState
    val programEventState: StateFlow<List<ProgramEvent>> = mutableProgramEventState


    /**
     * Suspends only for the program request. The follow-up fetches are launched and not awaited,
     * so the screen shows the base program first and fills in the rest as each result arrives, in
     * any order.
     */
    private suspend fun fetchProgram() {
        // Both argument variants carry a halLink, and that link is the only thing used to load the
        // program.
        val programResult = programRepository.getProgramByUrl(
            when (args) {
                is ProgramNavigationArguments.ProgramArgument -> args.halLink
                is ProgramNavigationArguments.PodcastEpisodeArgument -> args.halLink
            }
        )

        when (programResult) {
            is DataResult.Success -> {

                // Create navigation to series or podcast
                val seriesNavigation =
                    if (programResult.data.links.preferred != null
                        && !programResult.data.links.series?.name.isNullOrEmpty()
                        && programResult.data.links.preferred!!.href.contains(
                            programResult.data.links.series!!.name
                        )
                    ) {
                        // A series link qualifies only if the preferred href contains the series
                        // name. Example: preferred href "/podcast/abc/ep1" with series name "abc"
                        // gives createPodCastById("abc"), while "/serie/abc/ep1" gives
                        // createSeriesById("abc"). Otherwise seriesNavigation stays null.
                        if (programResult.data.links.preferred!!.href.contains("/podcast/")) {
                            NavigationUtil.createPodCastById(
                                programResult.data.links.series?.name ?: ""
                            )
                        } else {
                            NavigationUtil.createSeriesById(
                                programResult.data.links.series?.name ?: ""
                            )
                        }
                    } else null

                // The current play state is read here as a snapshot, so the first mapped state
                // already reflects the player before the onStart collector delivers updates.
                val programScreenUi = ProgramMapper.mapProgram(
                    arguments = args,
                    program = programResult.data,
                    playerState = playerEvents.playStateEvent.value,
                    seriesNavigation = seriesNavigation
                )
                mutableProgramState.value = programScreenUi

                // Must come after the state is set, because each applier transforms whatever state
                // is current when its result arrives.
                fetchAndApplyRecommendations(programResult.data.links.recommendations.href)
                // The series id comes from the series href. When there is no series link the id is
                // null and fetchAndApplySubmission returns without a request.
                fetchAndApplySubmission(programResult.data.links.series?.href?.let { NavigationUtil.getIdFromUrl(it) })
                // Live channel status is fetched only for programs whose availability is Coming.
                if (programResult.data.availability.status == AvailabilityStatusDto.Coming) fetchAndApplyLiveChannelStatus()

                // Progress is requested only for a logged-in user. Otherwise the state keeps the
                // progress that mapProgram produced.
                if (nrkRadioLoginProvider.isUserLoggedIn()) {
                    fetchAndApplyProgress(programResult.data.links.progress?.href ?: "")
                }
            }
            is DataResult.Error.NoNetwork -> {
                // A failed load replaces the whole state, including a previously loaded program
                // when this runs from refresh.
                mutableProgramState.value =
                    ProgramScreenUi.Error(ProgramScreenUi.Error.Type.Network)
            }
            is DataResult.Error.AppError -> {
                mutableProgramState.value =
                    ProgramScreenUi.Error(ProgramScreenUi.Error.Type.General)
            }
        }
    }

    /**
     * Asks for at most 15 recommendations. A failed request leaves the state unchanged, with no
     * error shown.
     */
    private fun fetchAndApplyRecommendations(recommendationsLink: String) {
        viewModelScope.launch {
            val recommendations =
                recommendationsRepository.getRecommendations(recommendationsLink, 15)
            if (recommendations is DataResult.Success) {
                mutableProgramState.update { programState ->
                    ProgramMapper.applyRecommendations(programState, recommendations.data)
                }
            }
        }
    }

    /**
     * As with the other appliers, only a Success result changes the state; failures are ignored.
     */
    private fun fetchAndApplyProgress(progressLink: String) {
        viewModelScope.launch {
            val progress = progressRepository.getProgress(progressLink)
            if (progress is DataResult.Success) {
                mutableProgramState.update { programState ->
                    ProgramMapper.applyProgress(programState, progress.data)
                }
            }
        }
    }

    /**
     * The seriesId is passed on to applySubmission along with the settings.
     */
    private fun fetchAndApplySubmission(seriesId: String?) {
        seriesId ?: return
        viewModelScope.launch {
            val submission = submissionRepository.getSubmissionSettings(seriesId)
            if (submission is DataResult.Success) {
                mutableProgramState.update { programState ->
                    ProgramMapper.applySubmission(programState, seriesId, submission.data)
                }
            }
        }
    }

    /**
     * Unlike the other appliers, this one applies its result even when the request fails:
     * getOrNull gives null and that null goes to applyLiveState. The result is then passed through
     * applyPlayState with the player's current values, so the play state stays in line with the
     * new live state.
     */
    private fun fetchAndApplyLiveChannelStatus() {
        viewModelScope.launch {
            val channelStatuses = channelsRepository.getLiveChannels().getOrNull()
            mutableProgramState.update { programState ->
                ProgramMapper.applyPlayState(
                    mapped = ProgramMapper.applyLiveState(programState, channelStatuses),
                    playState = playerEvents.playStateEvent.value,
                    playPosition = playerEvents.positionEvent.value
                )
            }
        }
    }

    /**
     * Appends the event, so two equal events posted in a row are both queued.
     */
    internal fun postEvent(event: ProgramEvent) {
        mutableProgramEventState.update { it + event }
    }

    // region Lifecycle
    fun onStart() {
        // combine emits whenever either player flow emits, pairing it with the latest value of the
        // other. Each pair is merged into the current screen state.
        playStateMonitorJob =
            combine(
                playerEvents.playStateEvent,
                playerEvents.positionEvent,
                ProgramComposableViewModelOnStartClosure()
            )
                .onEach { (playState, position) ->
                    mutableProgramState.update { programState ->
                        ProgramMapper.applyPlayState(
                            programState,
                            playState,
                            position
                        )
                    }
                }
                .launchIn(viewModelScope)

        // A value derived from the screen state (nulls dropped, repeats suppressed) is combined
        // with all offline episodes. Because the result is written back into programState,
        // distinctUntilChanged keeps that write from re-triggering the chain unless the derived
        // value actually changes.
        downloadStateMonitorJob =
            combine(
                programState.mapLatest(ProgramComposableViewModelOnStartClosure3()).filterNotNull().distinctUntilChanged(),
                offlineContentRepository.getAllEpisodesFlow(),
                ProgramComposableViewModelOnStartClosure4()
            )
                .onEach { download ->
                    mutableProgramState.update { programState ->
                        ProgramMapper.applyDownloadState(programState, download)
                    }
                }
                .launchIn(viewModelScope)
    }

    /**
     * List minus an element removes only its first equal occurrence, so one of two duplicate
     * events stays queued.
     */
    fun onEventConsumed(event: ProgramEvent) {
        mutableProgramEventState.update { it - event }
    }

    /**
     * After this, play and download changes stop reaching the state until onStart runs again.
     */
    fun onStop() {
        playStateMonitorJob = null
        downloadStateMonitorJob = null
    }
    // endregion

    // region Click interactions
    fun onDownloadClick() {
        // Does nothing unless an episode is loaded. The block gets this snapshot of the episode
        // state, not a live reference.
        val episodeState = mutableProgramState.value as? ProgramScreenUi.Episode ?: return
        viewModelScope.launch(
            block = ProgramComposableViewModelOnDownloadClickClosure(
                episodeState,
                this@ProgramComposableViewModel
            )
        )
    }

    fun onTimestampClick(timestampItem: TimestampItem) {
        // Clicks are ignored when the state is not an Episode or has no mediaId.
        val mediaId = (programState.value as? ProgramScreenUi.Episode)?.mediaId ?: return

        // Music timestamps never start playback. Any other type plays the episode from the
        // timestamp's start time.
        if (timestampItem.timestampType == TimestampType.Music) return

        playerController.play(
            mediaId = mediaId,
            timestampSeconds = timestampItem.startTime
        )
    }

    fun onTimestampLongPress(timestampItem: TimestampItem, episodeTitle: String, episodeDescription: String, episodeImage: List<ImageLoader.Image>){

        // Only a Link share builds a share menu. Every other share type posts no event.
        val menuNavigation = when (timestampItem.share) {
            is ProgramShare.Link -> {
                val link = timestampItem.share.shareLink
                val images = episodeImage.map {
                    // A null image url becomes an empty string, and width is passed through
                    // unchanged.
                    MenuNavigation.Image(url = it.url.orEmpty(), width = it.width)
                }

                ShareMenuNavigation(
                    shareLink = link,
                    title = episodeTitle,
                    subtitle = timestampItem.startTimeText,
                    images = images,
                    episodeType = EpisodeType.None,
                    squareImageUri = "",
                    referrer = MenuNavigation.Referrer.EpisodePage,
                    clickNavigator = DoNothingDontMoveNavigation,
                )
            }
            else -> null
        }

        // The menu reaches the UI as a queued NavigationEvent, not by calling navigationService
        // directly.
        menuNavigation?.let { postEvent(ProgramEvent.NavigationEvent(it)) }
    }

    fun allowMeteredDownload() {
        viewModelScope.launch {
            // Permission is granted before downloads are resumed, so the resumed downloads run
            // under the new setting.
            downloadService.allowMeteredDownload()
            downloadService.resumeDownloads()
        }
    }

    fun allowRoamingDownload() {
        viewModelScope.launch {
            // After allowing roaming, only the episode currently shown is queued for download, and
            // only if the state is an Episode with a mediaId.
            downloadService.allowRoamingDownload()
            (mutableProgramState.value as? ProgramScreenUi.Episode)?.mediaId?.let { downloadService.download(it) }
        }
    }
    // endregion Click interactions

    fun refresh() {
        // State is not reset to Loading here, so the old content stays visible until the new
        // result or error replaces it.
        viewModelScope.launch {
            fetchProgram()
        }
    }

    /**
     * Loads the program as soon as the ViewModel is created; the play and download monitors wait
     * for onStart.
     */
    init {
        viewModelScope.launch {
            fetchProgram()
        }
    }
}
