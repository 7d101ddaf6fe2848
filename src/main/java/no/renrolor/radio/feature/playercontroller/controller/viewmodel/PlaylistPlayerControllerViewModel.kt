/*
 * Turns player, playlist and playlist-sheet event flows into LiveData for a player controller UI,
 * and forwards button clicks to PlayerController and NavigationService. Each LiveData collects its
 * flow only while observed, so the mapping lambdas and the analytics side effect in the visibility
 * flow run only then. The play-state pipeline's filter and map share
 * lastEventCheckingForNextToPlay. onPlaylistButtonClick sets logNextPlaylistOpenEvent, and the
 * visibility flow reads it and clears it once an event is sent. Analytics events read the current
 * metadata and play-state values and are sent only when the needed gaProperties entries exist.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import no.renrolor.radio.feature.playercontroller.playlist.PlaylistSheetEventController
import no.renrolor.radio.library.analytics.google.NewsAtomOpenPlaylistGaEvent
import no.renrolor.radio.library.analytics.google.NewsAtomPauseGaEvent
import no.renrolor.radio.library.analytics.google.NewsAtomPlayGaEvent
import no.renrolor.radio.library.analytics.google.NewsAtomSkipBackwardControllerGaEvent
import no.renrolor.radio.library.analytics.google.NewsAtomSkipForwardControllerGaEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.SnoozeNavigation
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.CheckingForNextToPlayPlayingState
import no.renrolor.radio.library.playerinterface.models.CurrentSpeedEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.NoPlaylistEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateNone
import no.renrolor.radio.library.playerinterface.models.PlaylistActiveEvent
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

class PlaylistPlayerControllerViewModel(
    playlistEvents: PlaylistEvents,
    private val playerEvents: PlayerEvents,
    private val playerController: PlayerController,
    private val playlistSheetEventController: PlaylistSheetEventController,
    private val analyticsTracker: NrkGoogleAnalyticsTracker,
    private val navigationService: NavigationService,
) : ViewModel() {
    /**
     * PlayStateNone is dropped unless it directly follows CheckingForNextToPlayPlayingState. For
     * example, Checking maps to PlayPlayingUI, then a following None passes and maps to
     * PlayPausedUI. A None after any other event is filtered out.
     */
    val playerStateLiveData = playerEvents.playStateEvent.filter { event ->
        lastEventCheckingForNextToPlay || event !is PlayStateNone
    }.mapLatest { event ->
        lastEventCheckingForNextToPlay = false
        when {
            event is CheckingForNextToPlayPlayingState -> {
                lastEventCheckingForNextToPlay = true
                PlayButtonStateUI.PlayPlayingUI
            }

            // Buffering is tested before playing, so an event that is both buffering and playing
            // shows PlayBufferingUI.
            event is PlayStateActiveEvent && event.isBuffering -> {
                PlayButtonStateUI.PlayBufferingUI
            }

            event is PlayStateActiveEvent && event.isPlaying -> {
                PlayButtonStateUI.PlayPlayingUI
            }

            else -> {
                PlayButtonStateUI.PlayPausedUI
            }
        }
    }.distinctUntilChanged().asLiveData()

    // Set when the last event was CheckingForNextToPlayPlayingState, so a following PlayStateNone passes the filter
    private var lastEventCheckingForNextToPlay = false

    val sleepState =
        playerEvents.sleepTimerEvent
            .mapLatest { event -> PlayerControllerHelper.mapSleepTimerEvent(event) }
            .asLiveData()

    val speedState: LiveData<PlayerControllerSpeedModel> =
        playerEvents.speedEvent
            .mapLatest(PlaylistPlayerControllerViewModelSpeedStateClosure())
            .asLiveData()

    /**
     * The LiveData carries the visibility value itself. Each true emission only attempts a log,
     * and logGaPlaylistOpen decides whether to send.
     */
    val playlistIconActiveLiveData =
        playlistSheetEventController.visibilityEvent.onEach { visible ->
            if (visible)
                logGaPlaylistOpen()
        }.asLiveData()

    /**
     * Without a playlist, both skip directions are reported as unavailable.
     */
    val skipModel = playlistEvents.playlistState.mapLatest { event ->
        when (event) {
            is PlaylistActiveEvent -> SkipModel(
                event.skipForwardAvailable,
                event.skipBackwardAvailable,
            )
            is NoPlaylistEvent -> SkipModel(false, false)
        }
    }.asLiveData()

    /**
     * Limits the open-playlist event to sheet openings that follow a playlist button click.
     */
    private var logNextPlaylistOpenEvent = false

    fun onPlaylistButtonClick() {
        logNextPlaylistOpenEvent = true
        playlistSheetEventController.sendToggleCommand()
    }

    fun onSleepButtonClick() {
        navigationService.goTo(SnoozeNavigation)
    }

    fun onSpeedButtonClick() {
        // Does nothing unless the current speed value is a CurrentSpeedEvent. The next speed is
        // derived from the current one by the helper.
        val speed = playerEvents.speedEvent.value as? CurrentSpeedEvent ?: return
        playerController.setSpeed(PlayerControllerHelper.getNextSpeed(speed.speed))
    }

    fun onSkipForwardClick() {
        // Logged before skipping, so the metadata read still describes the item being left.
        logGaSkipEvent(forward = true)
        playerController.skipToNext()
    }

    fun onSkipBackwardClick() {
        logGaSkipEvent(forward = false)
        val position = playerEvents.positionEvent.value as? OnDemandPositionEvent
        // At 3200 the player goes to the previous item. At 7000, or when the position is not an
        // OnDemandPositionEvent, the current item is sought to 0.
        if (position != null && position.position < 5000L) {
            playerController.skipToPrevious()
        } else {
            // Restart current item when at least 5s in, or when not on demand
            playerController.seek(0L)
        }
    }

    private fun logGaSkipEvent(forward: Boolean) {
        val metaData = playerEvents.metaDataEvent.value as? MetaDataContentEvent ?: return
        val gaProperties = metaData.gaProperties ?: return
        // Both entries 10 and 1 must be present, otherwise no skip event is sent.
        val property10 = gaProperties[10] ?: return
        val property1 = metaData.gaProperties?.get(1) ?: return
        val event = if (forward) {
            NewsAtomSkipForwardControllerGaEvent(property10, property1)
        } else {
            NewsAtomSkipBackwardControllerGaEvent(property10, property1)
        }
        analyticsTracker.send(event)
    }

    fun onToggleClick() {
        // Without a current media id, neither logging nor toggling happens.
        val mediaId = playerEvents.currentMediaId ?: return
        // Logged before toggling, so it reads the state as it was before the click.
        logGaPlayPauseEvent()
        playerController.togglePlayPause(mediaId)
    }

    private fun logGaPlayPauseEvent() {
        val playStateEvent = playerEvents.playStateEvent.value
        val metaData = playerEvents.metaDataEvent.value as? MetaDataContentEvent

        if (playStateEvent is PlayStateActiveEvent && metaData != null) {
            val property10 = metaData.gaProperties?.get(10)
            val property1 = metaData.gaProperties?.get(1)
            if (property10 != null && property1 != null) {
                // A playing state means this click will pause, so the pause event is sent;
                // otherwise the play event is sent.
                val event = if (playStateEvent.isPlaying) {
                    NewsAtomPauseGaEvent(property10, property1)
                } else {
                    NewsAtomPlayGaEvent(property10, property1)
                }
                analyticsTracker.send(event)
            }
        }
    }

    private fun logGaPlaylistOpen() {
        // If metadata or entry 10 is missing, the flag stays set, so a later visible emission can
        // still log the event.
        if (!logNextPlaylistOpenEvent) return

        val metaData = playerEvents.metaDataEvent.value as? MetaDataContentEvent ?: return
        val property10 = metaData.gaProperties?.get(10) ?: return
        val event = NewsAtomOpenPlaylistGaEvent(property10)
        analyticsTracker.send(event)
        logNextPlaylistOpenEvent = false
    }
}
