/*
 * Turns the player's metadata and live-position event flows into LiveData for a live radio screen:
 * title, subtitle and image with navigation targets, the playhead position, the scrub bar,
 * programme duration, channel and share details, and errors. Each content event makes indexPoints
 * fetch the channel's live elements; scrubBarModels combines those with live position events to
 * draw bars. Building a bar model reads the current values of channel and scrubBarModels, so it
 * depends on those LiveData having emitted. Scrub skips turn a wall-clock time back into a buffer
 * offset before seeking, and click handlers send analytics before navigating.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.playercontroller.IndexPoint
import no.renrolor.radio.feature.mycontent.LiveEvent
import no.renrolor.radio.feature.playercontroller.channelpicker.ChannelPickerFragmentCommander
import no.renrolor.radio.feature.playercontroller.scrubview.PlayheadPosition
import no.renrolor.radio.feature.playercontroller.scrubview.models.BarViewModelMapper
import no.renrolor.radio.feature.playercontroller.scrubview.models.ScrubModel
import no.renrolor.radio.library.analytics.snowplow.FullscreenPlayerAnalyticsEvents
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.ShareLinkUtil
import no.renrolor.radio.library.navigation.ShareMenuNavigation
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.channels.ChannelsRepository
import no.renrolor.radio.library.repositories.channels.models.LiveElementDto
import no.renrolor.radio.library.repositories.channels.models.LiveElementType
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.poll.PlayerControllerSeekEventController
import org.joda.time.format.DateTimeFormat
import timber.log.Timber

class LiveMetadataViewModel(
    private val channelPickerFragmentCommander: ChannelPickerFragmentCommander,
    private val playerControllerSeekEventController: PlayerControllerSeekEventController,
    private val channelsRepository: ChannelsRepository,
    private val playerController: PlayerController,
    private val playerEvents: PlayerEvents,
    private val navigationService: NavigationService,
    private val nrkAnalyticsTracker: NrkAnalyticsTracker,
) : ViewModel() {

    private val dateTimeFormatLive = DateTimeFormat.forPattern("HH:mm:ss")
    /**
     * Exposed through errors, which wraps its subscription as LiveData.
     */
    private val errorsEvent = LiveEvent<PlayerErrorUI>()

    /**
     * Emits the live elements for the media of each accepted content event, or null when the fetch
     * fails, so the combine in scrubBarModels still gets a value. mapLatest cancels a fetch still
     * running when a newer event arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val indexPoints = playerEvents.metaDataEvent
        .filterIsInstance<MetaDataContentEvent>()
        .contentFilter()
        .mapLatest {
            // The inner it is the DataResult, shadowing the event.
            channelsRepository.getLiveElements(it.mediaId).let {
                when (it) {
                    is DataResult.Success -> it.data
                    is DataResult.Error -> {
                        Timber.d(it.err, "Could not fetch indexpoints")
                        null
                    }
                }
            }
        }

    /**
     * Emits a content model only for content events of type CHANNEL; any other event emits
     * NoLiveMetadataUiModel, which replaces earlier metadata instead of keeping it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val metadata: LiveData<LiveMetadataUiModel> = playerEvents.metaDataEvent
        .mapLatest { metaData ->
            if (metaData is MetaDataContentEvent && metaData.contentType == ContentType.CHANNEL) {
                LiveMetadataUiContentModel(
                    title = metaData.title.title,
                    subtitle = metaData.title.subTitle,
                    images = listOf(ImageLoader.Image(url = metaData.imageUrl, width = -1)),
                    programNavigation = createSeriesNavigation(metaData),
                    episodeNavigation = createEpisodeNavigation(metaData)
                )
            } else {
                NoLiveMetadataUiModel
            }
        }.asLiveData()

    @OptIn(ExperimentalCoroutinesApi::class)
    val playerPos: LiveData<LiveMetadataPositionUiModel> = playerEvents.positionEvent
        .filterIsInstance<LivePositionEvent>()
        .positionFilter(this)
        .mapLatest(::playerPosMapper)
        .asLiveData()

    /**
     * combine emits nothing until both the filtered position flow and indexPoints have emitted at
     * least once, then it rebuilds the scrub model on each new value from either one.
     */
    val scrubBarModels: LiveData<ScrubModel> =

        combine(
            playerEvents.positionEvent
                .filterIsInstance<LivePositionEvent>()
                .scrubFilter(this),
            indexPoints
        ) { scrubPos, indexPoints ->
            mapBarViewModels(indexPoints, livePositionEvent = scrubPos)
        }.asLiveData()

    @OptIn(ExperimentalCoroutinesApi::class)
    val programDuration: LiveData<ProgramDurationUiModel> = playerEvents.metaDataEvent
        .filterIsInstance<MetaDataContentEvent>()
        .programDurationFilter()
        .mapLatest(::programDurationMapper)
        .filterNotNull()
        .asLiveData()

    /**
     * distinctUntilChangedBy on channelSelector re-queries the channel list only when the selector
     * changes, not on every metadata event for the same channel.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val channel: LiveData<LiveMetadataChannelUiModel> = playerEvents.metaDataEvent
        .filterIsInstance<MetaDataContentEvent>()
        .contentFilter()
        .distinctUntilChangedBy { it.channelSelector }
        .mapLatest { metaData ->
            val mediaId = metaData.mediaId
            val imageUrl = metaData.imageUrl

            channelsRepository.getLiveChannels()
                .let {
                    when (it) {
                        is DataResult.Success -> it.data
                        is DataResult.Error -> {
                            Timber.d(it.err, "Failed to get channels")
                            null
                        }
                    }
                }
                ?.firstOrNull { it.id == mediaId }
                ?.let { channel ->
                    val id = channel.id
                    // A channel counts as a district channel when it has districtChannel data, and
                    // its parent id comes from there.
                    val isDistricts = channel.districtChannel != null
                    val parentId = channel.districtChannel?.parent
                    val shareLinkUrl = ShareLinkUtil.idToLiveChannelShareLink(channel.id)
                    val programTitle = channel.title
                    val programImages = channel.image.images.map { MenuNavigation.Image(it.url, it.width) }
                    // The share menu uses the channel's title and images, a fixed subtitle, the
                    // event's image as the square image, and a click navigator that does not
                    // navigate.
                    val shareMenuNavigation = ShareMenuNavigation(
                        shareLink = shareLinkUrl,
                        title = programTitle,
                        subtitle = "Hør direkte nå!",
                        images = programImages,
                        clickNavigator = DoNothingDontMoveNavigation,
                        squareImageUri = imageUrl,
                        referrer = MenuNavigation.Referrer.Player,
                        episodeType = EpisodeType.None
                    )
                    LiveMetadataChannelUiModel(
                        id = id,
                        isDistrictChannel = isDistricts,
                        parentId = parentId,
                        share = shareMenuNavigation
                    )
                }
        }
        .filterNotNull()
        .asLiveData()

    val errors: LiveData<PlayerErrorUI> = errorsEvent.subscribe().asLiveData()

    fun onChannelLogoClick() {
        channelPickerFragmentCommander.open()
    }

    fun onShareClick(navigation: Navigation) {
        navigationService.goTo(navigation)
    }

    /**
     * Podcast series id wins over series id; null or blank ids are skipped, and with neither the
     * title has no navigation target.
     */
    private fun createSeriesNavigation(metaData: MetaDataContentEvent): Navigation? {
        val podcastId = metaData.podcastSeriesId
        val seriesId = metaData.seriesId
        return when {
            !podcastId.isNullOrBlank() -> {
                NavigationUtil.createPodCastById(podcastId)
            }

            !seriesId.isNullOrBlank() -> {
                NavigationUtil.createSeriesById(seriesId)
            }

            else -> {
                null
            }
        }
    }

    /**
     * Unlike createSeriesNavigation this prefers seriesId over podcastSeriesId and checks only for
     * null, so a blank id still builds navigation; returns null only when both are null.
     */
    private fun createEpisodeNavigation(metaData: MetaDataContentEvent): Navigation? {
        val episodeId = metaData.liveProgramIdPlaying
        val seriesId = (metaData.seriesId ?: metaData.podcastSeriesId) ?: return null
        return NavigationUtil.createEpisodeById(episodeId, seriesId)
    }

    /**
     * Works in wall-clock milliseconds. With now 1,000,000, liveBufferDuration 600,000,
     * durationTimeLag 10,000 and position 300,000: start is 400,000, end is 990,000, the playhead
     * is 400,000 + 300,000 − 10,000 = 690,000, and the playable range is 400,000 until 990,000,
     * end excluded.
     */
    private fun mapBarViewModels(liveElements: List<LiveElementDto>?, livePositionEvent: LivePositionEvent): ScrubModel {
        val currentTimeMillis = System.currentTimeMillis()
        val startTimeMillies = currentTimeMillis - livePositionEvent.liveBufferDuration
        val endTimeMillies = currentTimeMillis - livePositionEvent.durationTimeLag

        return BarViewModelMapper.mapBars(
            contentId = liveElements?.firstOrNull()?.channelId ?: channel.value?.id.orEmpty(),
            playheadPosition = PlayheadPosition(
                position = startTimeMillies + livePositionEvent.position - livePositionEvent.durationTimeLag,
                bufferLengthFromPosition = livePositionEvent.totalBufferedDuration,
                playableRangeMs = startTimeMillies until endTimeMillies
            ),
            indexPoints = liveElements?.map {
                // Each live element becomes an index point marked as not playing with no index;
                // isMusic is set only for the Music type.
                IndexPoint(
                    index = null,
                    title = it.title,
                    start = it.startTime.millis,
                    isPlaying = false,
                    indexDuration = it.duration.millis,
                    isMusic = it.type == LiveElementType.Music
                )
            },
            resolution = 30,
            hideBarsAfterPlayPos = shouldHideBarsAfterPlayPos(livePositionEvent),
            previousModel = scrubBarModels.value
        )
    }

    /**
     * True when the playhead is under one minute behind the end of the live buffer; e.g. buffer
     * 600,000 and position 550,000 give 50,000, which hides the bars.
     */
    private fun shouldHideBarsAfterPlayPos(livePosition: LivePositionEvent): Boolean {
        val timeToEnd = livePosition.liveBufferDuration - livePosition.position
        val oneMinuteInMillis = 1000 * 60 * 1L
        return timeToEnd < oneMinuteInMillis
    }

    /**
     * Does nothing when no live position is available. Otherwise it sends analytics, seeks to the
     * converted offset, and passes the original wall-clock pos on as the seek event. Launching in
     * viewModelScope cancels that send if the ViewModel is cleared.
     */
    fun onScrubBarSkip(pos: Long) {
        getCorrectLivePosition(pos)?.let { correctPos ->
            nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.ScrubberScrubbed)
            playerController.seek(correctPos)

            viewModelScope.launch {
                playerControllerSeekEventController.sendPlayerControllerSeekEvent(pos)
            }
        }
    }

    /**
     * Turns a wall-clock time into an offset from the start of the live buffer, using the latest
     * value held by positionEvent; returns null unless that value is a LivePositionEvent. With now
     * 1,000,000, lag 10,000 and buffer 600,000 the start is 390,000, so pos 690,000 gives 300,000.
     */
    fun getCorrectLivePosition(pos: Long): Long? {
        val livePosition = playerEvents.positionEvent.value as? LivePositionEvent ?: return null
        val currentTimeMillis = System.currentTimeMillis()
        val durationFromNow = currentTimeMillis - livePosition.durationTimeLag
        val duration = livePosition.liveBufferDuration
        val startTimeMillis = durationFromNow - duration
        return pos - startTimeMillis
    }

    /**
     * Title, subtitle and image clicks each send their own analytics event before navigating;
     * title and image use the same programme navigation.
     */
    fun onProgramTitleClick(programNavigation: Navigation) {
        nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.SeriesTitleTap)
        navigationService.goTo(programNavigation)
    }

    fun onProgramSubTitleClick(episodeNavigation: Navigation) {
        nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.EpisodeTitleTap)
        navigationService.goTo(episodeNavigation)
    }

    fun onProgramImgClick(programNavigation: Navigation) {
        nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.ImageTapped)
        navigationService.goTo(programNavigation)
    }
}
