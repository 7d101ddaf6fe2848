/*
 * Drives the program guide screen for one channel. On creation it loads that channel's EPG for the
 * given date, adds the live buffer length from the playback manifest and any live polls, and
 * publishes loading, empty, no-network, failed or success states through LiveData. A separate flow
 * combines the player's play state, the live program id from metadata and a local override, and
 * uses them to keep the success state's play indicators current. The play, play-now and from-start
 * actions set that override before navigating, so the chosen program shows as current before
 * player metadata catches up.
 */
package no.renrolor.radio.feature.radioguide.epg.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import no.renrolor.radio.feature.radioguide.epg.EpgChannelArguments
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.epg.EpgRepository
import no.renrolor.radio.library.repositories.playback.PlayBackManifestRepository
import no.renrolor.radio.library.repositories.poll.PollRepository
import no.renrolor.radio.library.repositories.settings.SoundQualitySetting

import org.joda.time.DateTimeConstants

import timber.log.Timber

class EpgChannelViewModel(
    private val arguments: EpgChannelArguments,
    private val epgRepository: EpgRepository,
    private val playBackManifestRepository: PlayBackManifestRepository,
    private val pollRepository: PollRepository,
    private val playerEvents: PlayerEvents,
    private val navigationService: NavigationService,
) : ViewModel() {

    /**
     * Handle to the collector started in startPlayStateRefreshJob; it is launched in
     * viewModelScope, so it stops when the ViewModel is cleared.
     */
    private var refreshPlayerJob: Job? = null

    private val epgResponseMutableLiveData = MutableLiveData<EpgResponse>()
    val epgResponseLiveData: LiveData<EpgResponse> get() = epgResponseMutableLiveData

    private val headerMutableLiveData = MutableLiveData<ChannelHeaderUi>()
    val headerLiveData: LiveData<ChannelHeaderUi> get() = headerMutableLiveData

    /**
     * Program id the user just chose, shown ahead of the player's own metadata; null means follow
     * the player. It is cleared once metadata reports the same id.
     */
    private val mutableProgramIdOverrideState = MutableStateFlow<String?>(null)

    /**
     * The refresh job only rewrites an EpgSuccess, so player events arriving before loadEpg
     * finishes are dropped. The initial mapping covers that gap by reading the player's current
     * values itself.
     */
    init {
        loadEpg()
        startPlayStateRefreshJob()
    }

    private fun loadEpg() {
        viewModelScope.launch {
            epgResponseMutableLiveData.postValue(EpgResponseLoading)

            val channelId = arguments.channelId
            // arguments.dateTime is passed to Date(Long), so it is read as epoch milliseconds.
            val dateTime = Date(arguments.dateTime)

            // Set synchronously, because viewModelScope runs on the main dispatcher; the header
            // therefore appears before the EPG request returns.
            headerMutableLiveData.value = ChannelHeaderUi(channelId)

            when (val epgResponse = epgRepository.getEpgLiveBuffer(channelId, dateTime)) {
                is DataResult.Success -> {
                    // An empty list goes straight to EpgResponseEmpty without fetching the
                    // manifest or the polls.
                    if (epgResponse.data.isEmpty()) {
                        epgResponseMutableLiveData.postValue(EpgResponseEmpty)
                    } else {
                        val liveBufferDurationInMs =
                            fetchLiveBufferDurationFor(channelId = channelId)

                        // A failed poll request becomes null, and the mapping proceeds without
                        // polls instead of failing the whole screen.
                        val liveAllPollsDto =
                            pollRepository.getLiveAllPolls().getOrNull()
                        // Snapshots the player's current play state and metadata, so the first
                        // list already marks what is playing.
                        val epgSuccessMapped = EpgChannelMapper.mapTo(
                            channelEpgDtoList = epgResponse.data,
                            liveBufferDuration = liveBufferDurationInMs,
                            programIdToExpand = arguments.initiallyExpandedProgramId,
                            polls = liveAllPollsDto,
                            playState = playerEvents.playStateEvent.value,
                            playerMetadata = playerEvents.metaDataEvent.value
                        )
                        epgResponseMutableLiveData.postValue(epgSuccessMapped)
                    }
                }
                is DataResult.Error.NoNetwork ->
                    epgResponseMutableLiveData.postValue(EpgResponseNoNetwork)

                is DataResult.Error.AppError -> {
                    Timber.w("Failed to get epg for: channel $channelId date: $dateTime")

                    epgResponseMutableLiveData.postValue(
                        EpgResponseFailed
                    )
                }
            }
        }
    }

    private fun startPlayStateRefreshJob() {
        // The live program id is replaced by the override while one is set, and duplicates are
        // dropped. Example: with override B and the player reporting A, B is emitted. When the
        // player then reports B, onEach clears the override and the result is still B, so
        // distinctUntilChanged suppresses a repeat. Any change of play state re-emits the pair.
        refreshPlayerJob =
            combine(
                playerEvents.playStateEvent,
                playerEvents.metaDataEvent
                    .filterIsInstance<MetaDataContentEvent>()
                    .mapLatest { it.liveProgramIdPlaying }
                    .onEach { programId ->
                        // The player has caught up with the overridden program, so the override is no longer needed
                        if (programId == mutableProgramIdOverrideState.value) {
                            setProgramIdOverride(null)
                        }
                    }
                    .combine(mutableProgramIdOverrideState) { programId, programIdOverride ->
                        programIdOverride ?: programId
                    }
                    .distinctUntilChanged()
            ) { playStateEvent, programId -> playStateEvent to programId }
                .onEach { (playStateEvent, programId) ->
                    val current = epgResponseMutableLiveData.value
                    // LiveData.value only reflects values already dispatched, so a postValue still
                    // pending is not seen here. The update is skipped unless the delivered state
                    // is a success.
                    if (current is EpgSuccess) {
                        epgResponseMutableLiveData.postValue(
                            EpgChannelMapper.updatePlayState(
                                epgSuccess = current,
                                playStateEvent = playStateEvent,
                                liveProgramIdPlaying = programId
                            )
                        )
                    }
                }.launchIn(viewModelScope)
    }

    /**
     * Falls back to three hours (3 × 3,600,000 = 10,800,000 ms) when the manifest call fails or
     * carries no live buffer duration.
     */
    private suspend fun fetchLiveBufferDurationFor(channelId: String): Long {
        return playBackManifestRepository.getManifestById(
            playableId = channelId,
            qualityFilter = SoundQualitySetting.AUTO.id
        ).getOrNull()?.playable?.liveBuffer?.bufferDuration?.toStandardDuration()?.millis
            ?: DateTimeConstants.MILLIS_PER_HOUR * 3L
    }

    /**
     * Reruns the full load, which posts the loading state again first.
     */
    fun refresh() = loadEpg()

    fun expand(epgEntryToExpand: EpgEntry) {
        val current = epgResponseMutableLiveData.value
        // Expanding only applies to a loaded list. The expand or collapse result is built from the
        // same current snapshot.
        if (current is EpgSuccess) {
            if (current.entries.any { it.viewState == EpgItemViewState.Expanded }) {
                epgResponseMutableLiveData.postValue(EpgChannelMapper.collapseAll(current))
            }
            epgResponseMutableLiveData.postValue(
                EpgChannelMapper.mapExpandCollapse(
                    epgSuccess = current,
                    epgEntryToExpandCollapse = epgEntryToExpand
                )
            )
        }
    }

    private fun setProgramIdOverride(programId: String?) {
        mutableProgramIdOverrideState.value = programId
    }

    /**
     * For on-demand content the player's mediaId is compared; for any other content type the live
     * program id is compared. Without content metadata the id is null.
     */
    private fun isPlayingMediaId(epgItemEntry: EpgItemEntry): Boolean {
        val mediaId = (playerEvents.metaDataEvent.value as? MetaDataContentEvent)?.let {
            when (it.contentType) {
                ContentType.ONDEMAND -> it.mediaId
                else -> {
                    it.liveProgramIdPlaying
                }
            }
        }
        return mediaId == epgItemEntry.programId
    }

    /**
     * playingThis is read before the override changes anything. Entries in the future get the
     * override but trigger no navigation. A live entry toggles if playing, otherwise it buffers
     * from now. An on-demand entry toggles if playing, otherwise it opens on-demand only when that
     * navigation exists. Any other past entry toggles if playing, otherwise it plays from the
     * start.
     */
    fun togglePlayPause(epgItemEntry: EpgItemEntry) {
        val playingThis = isPlayingMediaId(epgItemEntry)

        setProgramIdOverride(epgItemEntry.programId)
        if (!epgItemEntry.epgEntryExpanded.isInTheFuture) {
            when {
                epgItemEntry.isPlayingLiveNow ->
                    if (epgItemEntry.epgEntryExpanded.playState.isPlaying || playingThis) {
                        navigationService.goTo(epgItemEntry.epgEntryExpanded.togglePlayPauseNavigation)
                    } else {
                        navigationService.goTo(epgItemEntry.epgEntryExpanded.bufferNowNavigation)
                    }
                epgItemEntry.isOndemandPlayable ->
                    if (epgItemEntry.epgEntryExpanded.playState.isPlaying || playingThis) {
                        navigationService.goTo(epgItemEntry.epgEntryExpanded.togglePlayPauseNavigation)
                    } else if (epgItemEntry.epgEntryExpanded.onDemandNavigation != null) {
                        navigationService.goTo(epgItemEntry.epgEntryExpanded.onDemandNavigation)
                    }

                epgItemEntry.epgEntryExpanded.playState.isPlaying || playingThis ->
                    navigationService.goTo(epgItemEntry.epgEntryExpanded.togglePlayPauseNavigation)
                else ->
                    navigationService.goTo(epgItemEntry.epgEntryExpanded.bufferFromStartNavigation)
            }
        }
    }

    fun onBufferPlayNowClick(epgItemEntry: EpgItemEntry) {
        // The override is set first, so the row is marked as current immediately instead of after
        // the player reports the new program.
        setProgramIdOverride(epgItemEntry.programId)

        navigationService.goTo(
            epgItemEntry.epgEntryExpanded.bufferNowNavigation
        )
    }

    fun onBufferPlayfromStartClick(epgItemEntry: EpgItemEntry) {
        // Same ordering as onBufferPlayNowClick, but navigation starts the program from its
        // beginning.
        setProgramIdOverride(epgItemEntry.programId)

        navigationService.goTo(
            epgItemEntry.epgEntryExpanded.bufferFromStartNavigation
        )
    }
}
