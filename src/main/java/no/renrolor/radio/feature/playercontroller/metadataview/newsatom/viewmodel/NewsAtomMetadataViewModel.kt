package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import no.renrolor.radio.library.analytics.google.GoogleAnalyticsEvent
import no.renrolor.radio.library.analytics.google.NewsAtomSkipBackwardSwipeGaEvent
import no.renrolor.radio.library.analytics.google.NewsAtomSkipForwardSwipeGaEvent
import no.renrolor.radio.library.analytics.google.NewsAtomSkipForwardTapGaEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataEvent
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia
import no.renrolor.radio.library.playerinterface.models.UpNextEvent
import no.renrolor.radio.library.playerinterface.models.UpNextItemCountdownEvent
import no.renrolor.radio.library.playerinterface.models.UpNextItemEvent
import no.renrolor.radio.library.repositories.playback.PlayBackManifestRepository
import no.renrolor.radio.style.view.ImageLoader
import timber.log.Timber

class NewsAtomMetadataViewModel(
    private val playerEvents: PlayerEvents,
    private val playlistEvents: PlaylistEvents,
    private val playerController: PlayerController,
    internal val playBackManifestRepository: PlayBackManifestRepository,
    private val analyticsTracker: NrkGoogleAnalyticsTracker
) : ViewModel() {
    private var smoothScrollEvent: Boolean = false
    private fun getGaSkipEvent(
        forward: Boolean,
        metaDataEvent: MetaDataEvent,
        interactionSource: GaInteractionSource
    ): GoogleAnalyticsEvent? {
        val metaDataProperties = (metaDataEvent as? MetaDataContentEvent)?.gaProperties ?: return null
        val contentId = metaDataProperties[10] ?: return null
        val mediaType = metaDataProperties[1] ?: return null

        return if (forward && interactionSource == GaInteractionSource.SWIPE) {
            NewsAtomSkipForwardSwipeGaEvent(contentId, mediaType)
        } else if (forward && interactionSource == GaInteractionSource.TAP) {
            NewsAtomSkipForwardTapGaEvent(contentId, mediaType)
        } else if (interactionSource == GaInteractionSource.SWIPE) {
            NewsAtomSkipBackwardSwipeGaEvent(contentId, mediaType)
        } else {
            null
        }
    }

    val selectedNewsAtomIndex: LiveData<NewsAtomPositionEventUI> =
        NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure(playlistEvents.playlist)
        .onEach {
            smoothScrollEvent = false
            delay(1000)
        }
        .combine(NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure2(playlistEvents.playlistState)) { newsAtomPlaylist, playlistActiveEvent ->

            val currentIndex =
                if (
                    playlistActiveEvent.currentPlaylistItem is PlaylistMedia.NewsAtom ||
                    playlistActiveEvent.currentPlaylistItem is PlaylistMedia.NewsAtomTail
                ) {
                    newsAtomPlaylist.items.indexOfFirst { newsElement ->
                        playlistActiveEvent.currentPlaylistItem?.mediaId == newsElement.mediaId
                    }
                } else {
                    0
                }

            NewsAtomPositionEventUI(
                scrollPos = currentIndex,
                smoothScroll = smoothScrollEvent
            )
        }
        .onEach {
            smoothScrollEvent = true
        }
        .distinctUntilChanged()
        .asLiveData()

    val newsAtoms: LiveData<List<NewsAtomSlideModel>> =
        NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure3(playlistEvents.playlist)
        .mapLatest { playList ->
            try {
                Pair(playList, mapNewsItemSlideModel(playList))
            } catch (e: Exception) {
                Timber.e(e, "Failed to map news atoms")
                Pair(playList, listOf())
            }
        }
        .combine(playerEvents.upNextEvent, ::updateFinishViewUpNext)
        .distinctUntilChanged()
        .asLiveData()

    val newsAtomProgressModel: LiveData<NewsAtomProgressModel> =
        NewsAtomMetadataViewModelSpecialInlinedFilterNotClosure(
            NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure4(playerEvents.positionEvent)
        )
        .combine(
            NewsAtomMetadataViewModelSpecialInlinedFilterIsInstanceClosure5(playlistEvents.playlist),
            NewsAtomMetadataViewModelNewsAtomProgressModelClosure2()
        )
        .asLiveData()

    fun onSkipNextAtom(interactionSource: GaInteractionSource) {
        if (playlistEvents.playlistState.value is PlaylistActiveEvent) {
            playerEvents.metaDataEvent.value?.let { metaDataEvent ->
                getGaSkipEvent(true, metaDataEvent, interactionSource)
            }?.let { analyticsTracker.send(it) }
        }
        playerController.skipToNext()
    }

    fun onSkipToIndex(index: Int, interactionSource: GaInteractionSource) {
        val currentIndex = playlistEvents.currentPlayIndex
        val playlistState = playlistEvents.playlistState.value
        if (currentIndex != null && playlistState is PlaylistActiveEvent) {
            playerEvents.metaDataEvent.value?.let { metaDataEvent ->
                getGaSkipEvent(currentIndex < index, metaDataEvent, interactionSource)
            }?.let { analyticsTracker.send(it) }
        }
        playerController.skipToIndex(index)
    }

    fun onClearPlaylist() {
        playerController.setAutoPlayEnabled(false)
        playerController.playPlaylist(Playlist.Inactive)
    }

    private suspend fun mapNewsItemSlideModel(playlistNewsAtom: Playlist.NewsAtom): List<NewsAtomSlideModel> {
        val endViewMetaDataAsync = viewModelScope.async(
            block = NewsAtomMetadataViewModelMapNewsItemSlideModelTailItemDeferredClosure(playlistNewsAtom, this)
        )

        val contentSlides = playlistNewsAtom.items
            .filterIsInstance<PlaylistMedia.NewsAtom>()
            .map { element ->
                viewModelScope.async(
                    block = NewsAtomMetadataViewModelMapNewsItemSlideModelMetadataItemsClosure1x1(element, this)
                )
            }
            .awaitAll()

        val endViewUiElement = endViewMetaDataAsync.await()?.preplay?.let {
            NewsAtomFinishModel(
                id = "finish_view",
                title = it.titles.title ?: "",
                upNextPlaying = NoUpNext
            )
        }

        return contentSlides
            .map { (mediaId, metaDataDto) ->
                val preplay = metaDataDto?.preplay
                NewsAtomContentSlideModel(
                    id = mediaId,
                    image = preplay?.poster?.images?.map { ImageLoader.Image(it.url, it.pixelWidth) } ?: listOf(),
                    imageCredit = preplay?.poster?.credit ?: "",
                    title = preplay?.titles?.title ?: "",
                    subtitle = preplay?.titles?.subtitle ?: ""
                )
            }
            .let { newsAtomContentSlideModels ->
                if (endViewUiElement != null) {
                    newsAtomContentSlideModels + endViewUiElement
                } else {
                    newsAtomContentSlideModels
                }
            }
    }

    private fun updateFinishViewUpNext(
        pair: Pair<Playlist.NewsAtom, List<NewsAtomSlideModel>>,
        upNext: UpNextEvent
    ): List<NewsAtomSlideModel> {
        val (playlist, slideModels) = pair
        val currentMediaId = playlist.items.filterIsInstance<PlaylistMedia.OnDemand>().firstOrNull()?.mediaId
        val nextDelaySeconds = if (upNext is UpNextItemCountdownEvent && upNext.mediaId == currentMediaId) {
            (upNext.timeUntilPlaying / 1000).toInt()
        } else {
            0
        }
        val tailElement = playlist.items.filterIsInstance<PlaylistMedia.NewsAtomTail>().firstOrNull()
        return tailElement?.let {
            slideModels.map { slideModel ->
                when (slideModel) {
                    is NewsAtomFinishModel -> {
                        val newUpNext = when (upNext) {
                            is UpNextItemCountdownEvent -> UpNextPlayingCountdownItem(
                                mediaId = upNext.mediaId,
                                imageUrl = tailElement.playNextImageUrl ?: "",
                                secondsUntilPlaying = nextDelaySeconds
                            )
                            is UpNextItemEvent -> UpNextPlayingItem(
                                mediaId = upNext.mediaId,
                                imageUrl = tailElement.playNextImageUrl ?: ""
                            )
                            else -> NoUpNext
                        }
                        slideModel.copy(upNextPlaying = newUpNext)
                    }
                    else -> slideModel
                }
            }
        } ?: slideModels
    }

    fun onPlayItem(mediaId: String) {
        playerController.play(mediaId)
    }
}
