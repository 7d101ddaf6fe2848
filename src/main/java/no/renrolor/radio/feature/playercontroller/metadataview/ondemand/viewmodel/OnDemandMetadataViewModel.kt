/*
 * Turns the player's metadata and position event streams into UI state for the on-demand and
 * podcast part of the player: title, image, navigation targets, an episode menu carrying the
 * formatted playhead time, a scrub bar with index points, and an up-next countdown. The metadata
 * LiveData acts as a gate: every position-driven stream checks metadata.value and passes events
 * only while it holds a content model, and that value only updates while the LiveData is observed.
 * Countdown dismissal lives in a MutableStateFlow keyed by media id and is ignored once a
 * different content or pre-content item arrives. User actions send an analytics event first and
 * then navigate, seek or start playback.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import no.renrolor.radio.feature.playercontroller.IndexPoint
import no.renrolor.radio.feature.playercontroller.countdown.DismissedState
import no.renrolor.radio.feature.playercontroller.countdown.NextInQueueUi
import no.renrolor.radio.feature.playercontroller.countdown.NoUpNextCountDownUi
import no.renrolor.radio.feature.playercontroller.scrubview.PlayheadPosition
import no.renrolor.radio.feature.playercontroller.scrubview.models.BarViewModelMapper
import no.renrolor.radio.feature.playercontroller.scrubview.models.ScrubModel
import no.renrolor.radio.library.analytics.snowplow.FullscreenPlayerAnalyticsEvents
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.navigation.BaseProgramNavigation
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataAdContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataPreContentEvent
import no.renrolor.radio.library.playerinterface.models.NoMetaDataEvent
import no.renrolor.radio.library.playerinterface.models.NoPositionEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.program.ProgramRepository
import no.renrolor.radio.style.view.ImageLoader

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

class OnDemandMetadataViewModel(
    private val programRepository: ProgramRepository,
    private val playerController: PlayerController,
    playerEvents: PlayerEvents,
    private val nrkAnalyticsTracker: NrkAnalyticsTracker,
    private val navigationService: NavigationService,
) : ViewModel() {
    /**
     * Applied to a UTC DateTime built from the position in milliseconds, so the wall-clock time
     * reads as elapsed time, e.g. 3,723,000 ms prints 01:02:03.
     */
    private val dateTimeFormatOnDemand = DateTimeFormat.forPattern("HH:mm:ss")

    /**
     * Nothing is emitted until both the metadata and position streams have produced a value. Only
     * ONDEMAND and PODCAST content becomes a content model; any other content type or metadata
     * event becomes NoOnDemandMetadataUiModel.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val metadata: LiveData<OnDemandMetadataUiModel> = combine(
        playerEvents.metaDataEvent.mapLatest { metaData ->
            when (metaData) {
                is MetaDataContentEvent -> {
                    when (metaData.contentType) {
                        ContentType.ONDEMAND,
                        ContentType.PODCAST,
                        -> {
                            OnDemandMetadataContentUiModel(
                                title = metaData.title.title,
                                subtitle = metaData.title.subTitle,
                                images = listOf(
                                    ImageLoader.Image(metaData.imageUrl, -1),
                                ),
                                seriesNavigation = createSeriesNavigation(metaData),
                                episodeNavigation = createEpisodeNavigation(metaData),
                                menu = getMenu(metaData),
                            )
                        }

                        else -> {
                            NoOnDemandMetadataUiModel
                        }
                    }
                }

                else -> {
                    NoOnDemandMetadataUiModel
                }
            }
        },
        playerEvents.positionEvent,
    ) { metaData, pos ->
        val position = when (pos) {
            is LivePositionEvent -> {
                null
            }

            is OnDemandPositionEvent -> {
                // Example: a position of 65,000 ms becomes 1970-01-01T00:01:05Z and prints
                // 00:01:05.
                val realTime = DateTime(pos.position, DateTimeZone.UTC)
                dateTimeFormatOnDemand.print(realTime)
            }

            NoPositionEvent -> {
                null
            }
        }
        // getMenu always builds an EpisodeMenuNavigation, so for content models this check mainly
        // narrows the type so that copy(position) can be called; a live or missing position sets
        // the menu position to null.
        if (metaData is OnDemandMetadataContentUiModel && metaData.menu is EpisodeMenuNavigation) {
            metaData.copy(menu = metaData.menu.copy(position = position))
        } else {
            metaData
        }
    }.asLiveData()

    /**
     * Emits position and duration only for on-demand position events, and only while the latest
     * observed metadata is a content model.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val playerPos: LiveData<OnDemandMetadataPositionModel> = playerEvents.positionEvent
        .filterIsInstance<OnDemandPositionEvent>()
        .filter { metadata.value is OnDemandMetadataContentUiModel }
        .mapLatest { pos ->
            OnDemandMetadataPositionModel(
                pos = pos.position,
                duration = pos.duration,
            )
        }.asLiveData()

    /**
     * The starting state has no media id and is not dismissed.
     */
    private val _queueCountDownButtonDismissed: MutableStateFlow<DismissedState> = MutableStateFlow(DismissedState("", false))

    /**
     * Works out the dismissal that applies to the item now playing, without writing anything back
     * to the stored state.
     */
    private val queueCountDownButtonDismissed: Flow<DismissedState> = combine(
        _queueCountDownButtonDismissed,
        playerEvents.metaDataEvent,
    ) { dismissedState, metaData ->
        when (metaData) {
            is MetaDataPreContentEvent,
            is MetaDataContentEvent,
            -> {
                // The dismissal applies only while the metadata's media id matches the dismissed
                // one. Because the stored value is never reset, returning to that media id brings
                // the dismissal back.
                if (dismissedState.mediaId == metaData.mediaId) {
                    dismissedState
                } else {
                    DismissedState("", false)
                }
            }

            is MetaDataAdContentEvent,
            NoMetaDataEvent,
            -> {
                // Ad breaks and missing metadata keep the stored state, so a dismissal survives an
                // ad inserted in the same item.
                dismissedState
            }
        }
    }

    /**
     * The inner combine decides whether a countdown can be shown at all; the outer one pairs that
     * result with the next-in-queue metadata. Sharing starts on the first collector and then stays
     * active in viewModelScope, with NoUpNextCountDownUi as the initial value.
     */
    val upNextState: StateFlow<NextInQueueUi> = combine(
        combine(
            playerEvents.positionEvent
                .filterIsInstance<OnDemandPositionEvent>()
                .filter { metadata.value is OnDemandMetadataContentUiModel },
            queueCountDownButtonDismissed,
        ) { pos, dismissedState ->
            val remainingDuration = pos.remainingDuration
            // Example: remainingDuration 0, or any value after the user dismissed the countdown
            // for this item, gives NoTimeToShow.
            if (dismissedState.dismissed || remainingDuration <= 0) {
                NoUpNextCountDownUi.SubStates.NoTimeToShow
            } else {
                NextInQueueUi.SubState.timeToShow(mediaId = pos.mediaId, remainingDuration = remainingDuration)
            }
        },
        playerEvents.metaDataEvent,
    ) { timeToShow, metaData ->
        when (metaData) {
            is MetaDataContentEvent,
            is MetaDataPreContentEvent,
            -> {
                val nextInQueueMetaData = metaData.nextInQueueMetaData

                timeToShow.toUiState(nextInQueueMetaData)
            }

            is MetaDataAdContentEvent,
            NoMetaDataEvent,
            -> {
                // During ads or without metadata the countdown is hidden, whatever the position
                // says.
                NoUpNextCountDownUi
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, NoUpNextCountDownUi)

    /**
     * Loads the program for each content event so its index points can be drawn on the scrub bar;
     * mapLatest cancels a fetch still in progress when newer metadata arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val indexPoints: Flow<List<IndexPoint>?> = playerEvents.metaDataEvent.mapLatest { metaData ->
        if (metaData is MetaDataContentEvent) {
            return@mapLatest when (metaData.contentType) {
                // On-demand items are looked up through a single-program link built from the media
                // id alone.
                ContentType.ONDEMAND -> {
                    val program = NavigationUtil.createSingleProgramById(metaData.mediaId)
                    programRepository.getProgramByUrl(program.halLink)
                }

                ContentType.PODCAST -> {
                    // A podcast without a series id cannot be resolved, so it has no index points.
                    val podcastId = metaData.podcastSeriesId ?: return@mapLatest null
                    val program = NavigationUtil.createPodCastEpisodeById(
                        episodeId = metaData.mediaId,
                        podcastId = podcastId,
                    )
                    programRepository.getProgramByUrl(program.halLink)
                }

                else -> return@mapLatest null
            }.let { dataResult ->
                when (dataResult) {
                    is DataResult.Success -> {
                        dataResult.data
                    }

                    is DataResult.Error -> {
                        // Failures are only logged; the result is null and the scrub bar is still
                        // drawn, just without index points.
                        Timber.d(dataResult.err, "Failed to get index points")
                        null
                    }
                }
            }?.let {
                IndexPoint.fromProgramWrapperDto(it)
            }
        }
        // Reached for every non-content event, so the stream still emits and the scrub bar combine
        // is not left waiting.
        return@mapLatest null
    }

    /**
     * Rebuilds the scrub bar for every on-demand position while content metadata is shown, using
     * the latest index points.
     */
    val scrubBarModels: LiveData<ScrubModel> = combine(
        playerEvents.positionEvent
            .filterIsInstance<OnDemandPositionEvent>()
            .filter { metadata.value is OnDemandMetadataContentUiModel },
        indexPoints,
    ) { event, indexPoints ->
        mapBarViewModels(indexPoints, event)
    }.asLiveData()

    private fun mapBarViewModels(
        indexPoints: List<IndexPoint>?,
        event: OnDemandPositionEvent,
    ): ScrubModel {
        // The playable range excludes its end, e.g. a duration of 60,000 ms gives 0..59,999.
        val playheadPosition = PlayheadPosition(
            position = event.position,
            bufferLengthFromPosition = event.totalBufferedDuration,
            playableRangeMs = 0L until event.duration,
        )

        // The last emitted model is passed in as previousModel, so each mapping can build on the
        // bars already shown.
        return BarViewModelMapper.mapBars(
            contentId = event.mediaId,
            playheadPosition = playheadPosition,
            indexPoints = indexPoints,
            resolution = 10,
            previousModel = scrubBarModels.value,
        )
    }

    /**
     * A podcast series id takes precedence over a regular series id; with neither, no series
     * navigation is offered.
     */
    private fun createSeriesNavigation(metaData: MetaDataContentEvent): Navigation? {
        val podcastSeriesId = metaData.podcastSeriesId
        val seriesId = metaData.seriesId
        return when {
            podcastSeriesId != null -> {
                NavigationUtil.createPodCastById(podcastSeriesId)
            }

            seriesId != null -> {
                NavigationUtil.createSeriesById(seriesId)
            }

            else -> {
                null
            }
        }
    }

    private fun createEpisodeNavigation(metaData: MetaDataContentEvent): Navigation? {
        val episodeId = metaData.mediaId
        // Unlike createSeriesNavigation, the regular series id wins here. The content type, not
        // the id that was found, decides which episode link is built.
        val programId = metaData.seriesId ?: metaData.podcastSeriesId
        return when (metaData.contentType) {
            ContentType.ONDEMAND -> {
                programId?.let {
                    NavigationUtil.createEpisodeById(episodeId, it)
                }
            }

            ContentType.PODCAST -> {
                programId?.let {
                    NavigationUtil.createPodCastEpisodeById(episodeId, it)
                }
            }

            else -> {
                null
            }
        }
    }

    /**
     * The link and the episode type follow the same order: podcast series, then series, then a
     * standalone program, so the two always agree.
     */
    private fun getMenu(event: MetaDataContentEvent): EpisodeMenuNavigation {
        val seriesId = event.seriesId
        val podcastSeriesId = event.podcastSeriesId
        return EpisodeMenuNavigation(
            episodeLink = when {
                podcastSeriesId != null -> {
                    NavigationUtil.createPodCastEpisodeById(event.mediaId, podcastSeriesId).halLink
                }

                seriesId != null -> {
                    NavigationUtil.createEpisodeById(event.mediaId, seriesId).halLink
                }

                else -> {
                    NavigationUtil.createSingleProgramById(event.mediaId).halLink
                }
            },
            referrer = MenuNavigation.Referrer.Player,
            episodeTitle = "",
            episodeType = when {
                podcastSeriesId != null -> {
                    EpisodeType.Podcast
                }

                seriesId != null -> {
                    EpisodeType.Series
                }

                else -> {
                    EpisodeType.None
                }
            },
        )
    }

    /**
     * Analytics is sent before navigating; the same pattern applies to the two click handlers
     * below.
     */
    fun onProgramTitleClick(programNavigation: Navigation) {
        nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.SeriesTitleTap)
        navigationService.goTo(programNavigation)
    }

    fun onSubTitleClick(episodeNavigation: Navigation) {
        nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.EpisodeTitleTap)
        navigationService.goTo(episodeNavigation)
    }

    fun onProgramImgClick(programNavigation: Navigation) {
        nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.ImageTapped)
        navigationService.goTo(programNavigation)
    }

    /**
     * The scrub is only tracked when the current series navigation is a BaseProgramNavigation, but
     * the seek is always forwarded to the player.
     */
    fun onSeek(relativePos: Long) {
        if (metadata.value is OnDemandMetadataContentUiModel) {
            if ((metadata.value as OnDemandMetadataContentUiModel).seriesNavigation is BaseProgramNavigation) {
                nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.ScrubberScrubbed)
            }
        }
        playerController.seek(relativePos)
    }

    fun onMenuButtonClick(programNavigation: MenuNavigation) {
        navigationService.goTo(programNavigation)
    }

    /**
     * After this, upNextState shows NoTimeToShow for as long as the playing item's media id equals
     * mediaId.
     */
    fun onDismissQueueCountDownButtonClick(mediaId: String) {
        nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.StopQueueTap)
        _queueCountDownButtonDismissed.update {
            DismissedState(mediaId, true)
        }
    }

    /**
     * Starts the given item straight away; the dismissal state is left as it is.
     */
    fun onPlayNextQueueCountDownButtonClick(mediaId: String) {
        nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.PlayNextInQueueTap)
        playerController.play(mediaId = mediaId)
    }
}
