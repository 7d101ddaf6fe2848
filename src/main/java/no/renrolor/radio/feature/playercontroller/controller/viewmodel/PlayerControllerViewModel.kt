/*
 * Exposes player state to a full-screen player controller as LiveData and sends its button clicks
 * to the player, navigation and analytics. Each state property maps a player or controller flow
 * with mapLatest and converts it with asLiveData, so it collects only while observed. Click
 * handlers read the current value of the metadata and speed flows, or the play-state LiveData, to
 * choose the action and the analytics event. Seeks to live go both to the player controller and to
 * the seek event controller, so other views learn of the jump.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.playercontroller.ConnectedDevice
import no.renrolor.radio.feature.playercontroller.ConnectedDeviceListener
import no.renrolor.radio.feature.playercontroller.playlist.PlaylistSheetEventController
import no.renrolor.radio.library.analytics.google.FullScreenPlayerDirectEvent
import no.renrolor.radio.library.analytics.google.FullScreenPlayerPauseClickedEvent
import no.renrolor.radio.library.analytics.google.FullScreenPlayerPlayClickedEvent
import no.renrolor.radio.library.analytics.google.FullScreenPlayerSkipBackwardsClickedEvent
import no.renrolor.radio.library.analytics.google.FullScreenPlayerSkipForwardsClickedEvent
import no.renrolor.radio.library.analytics.google.FullScreenPlayerSpeedClickedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.SnoozeNavigation
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PollEvents
import no.renrolor.radio.library.playerinterface.models.CheckingForNextToPlayPlayingState
import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.CurrentSpeedEvent
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import no.renrolor.radio.style.view.poll.PlayerControllerSeekEventController
import no.renrolor.radio.style.view.poll.PollVisibilityEventController

class PlayerControllerViewModel(
    private val playerEvents: PlayerEvents,
    private val playerController: PlayerController,
    private val playerControllerSeekEventController: PlayerControllerSeekEventController,
    private val pollButtonToggleEventController: PollVisibilityEventController,
    private val playlistSheetEventController: PlaylistSheetEventController,
    private val analyticsTracker: NrkGoogleAnalyticsTracker,
    connectedDeviceListener: ConnectedDeviceListener,
    pollEvents: PollEvents,
    private val navigationService: NavigationService,
) : ViewModel() {

    val showPlaylistButtonLiveData: LiveData<Boolean> =
        liveData(block = PlayerControllerViewModelShowPlaylistButtonLiveDataClosure())

    /**
     * Repeated equal Booleans are dropped, so observers are notified only when visibility really
     * changes.
     */
    val showPollToggleButton: LiveData<Boolean> = pollEvents
        .pollEvent
        .mapLatest(PlayerControllerViewModelShowPollToggleButtonClosure())
        .distinctUntilChanged()
        .asLiveData()

    val playerViewType: LiveData<PlayerViewType> =
        playerEvents.metaDataEvent.mapLatest(PlayerControllerViewModelPlayerViewTypeClosure()).asLiveData()

    val playerStateLiveData: LiveData<PlayButtonStateUI> =
        playerEvents.playStateEvent.mapLatest {
            // Branch order decides overlaps: an active state that is both buffering and playing
            // shows the buffering button. Any other state, including a non-active one, shows
            // paused.
            when {
                it is CheckingForNextToPlayPlayingState -> PlayButtonStateUI.PlayBufferingUI
                it is PlayStateActiveEvent && it.isBuffering -> PlayButtonStateUI.PlayBufferingUI
                it is PlayStateActiveEvent && it.isPlaying -> PlayButtonStateUI.PlayPlayingUI
                else -> PlayButtonStateUI.PlayPausedUI
            }
        }.distinctUntilChanged()
            .asLiveData()

    val sleepState: LiveData<PlayerControllerSleepModel> =
        playerEvents.sleepTimerEvent.mapLatest(PlayerControllerViewModelSleepStateClosure()).asLiveData()

    val speedState: LiveData<PlayerControllerSpeedModel> =
        playerEvents.speedEvent.mapLatest(PlayerControllerViewModelSpeedStateClosure()).asLiveData()

    val connectedDeviceState: LiveData<ConnectedDevice> =
        connectedDeviceListener.getConnectedDevice().asLiveData()

    /**
     * Private backing for isLiveActive(); true only for live positions within
     * NEAR_BEHIND_LIVE_BOUNDARY_MS of the live edge, false for on-demand and any other event.
     */
    private val isLiveActive: LiveData<Boolean> =
        playerEvents.positionEvent.mapLatest { event ->
            event is LivePositionEvent && event.isContentLive()
        }.asLiveData()

    /**
     * Example: a live event with liveBufferDuration 300_000 and position 270_000 is 30_000 behind,
     * under 60_000, so it counts as live. Forward is disabled and backward enabled because the
     * position exceeds 1000. An on-demand event with position equal to duration disables forward.
     */
    val skipModel: LiveData<SkipModel> = playerEvents.positionEvent.mapLatest { event ->
        when (event) {
            is LivePositionEvent -> {
                SkipModel(
                    skipForwardEnabled = !event.isContentLive(), skipBackwardEnabled = event.position > 1000L
                )
            }

            is OnDemandPositionEvent -> {
                SkipModel(
                    skipForwardEnabled = event.position < event.duration,
                    skipBackwardEnabled = event.position > 1000L
                )
            }

            else -> {
                // Unknown or missing position events disable both skip buttons.
                SkipModel(
                    skipForwardEnabled = false,
                    skipBackwardEnabled = false
                )
            }
        }
    }.asLiveData()

    val playlistIconActiveLiveData: LiveData<Boolean> =
        playlistSheetEventController.visibilityEvent.asLiveData()

    val pollToggleButtonActiveLiveData: LiveData<Boolean> =
        pollButtonToggleEventController.visibilityEvent.asLiveData()

    fun isLiveActive(): LiveData<Boolean> = isLiveActive

    // Live when the position is less than a minute behind the live edge
    private fun LivePositionEvent.isContentLive(): Boolean =
        liveBufferDuration - position < NEAR_BEHIND_LIVE_BOUNDARY_MS

    fun onPlaylistButtonClick() {
        playlistSheetEventController.sendToggleCommand()
    }

    /**
     * Runs in viewModelScope, so the toggle is tied to this ViewModel's lifetime, unlike the
     * playlist toggle, which is sent directly.
     */
    fun onPollToggleButtonClick() {
        viewModelScope.launch {
            pollButtonToggleEventController.sendToggleCommand()
        }
    }

    fun onSkipToLiveClicked() {
        // The safe cast gives null for a missing or non-content event. Null never equals CHANNEL,
        // so only channels can skip to live, and the smart cast below is non-null.
        val metaDataContentEvent = playerEvents.metaDataEvent.value as? MetaDataContentEvent
        if (metaDataContentEvent?.contentType != ContentType.CHANNEL) return

        // The same wall-clock instant goes to the player seek and to the seek event, so both refer
        // to one target.
        val now = System.currentTimeMillis()
        playerController.seek(now)
        viewModelScope.launch {
            playerControllerSeekEventController.sendPlayerControllerSeekEvent(now)
        }
        analyticsTracker.send(FullScreenPlayerDirectEvent(metaDataContentEvent.mediaId))
    }

    /**
     * Same seek as onSkipToLiveClicked, but with no content-type check and no analytics event.
     */
    fun onToLiveClickedWhenLive() {
        val now = System.currentTimeMillis()
        playerController.seek(now)
        viewModelScope.launch {
            playerControllerSeekEventController.sendPlayerControllerSeekEvent(now)
        }
    }

    fun onSleepButtonClick() {
        navigationService.goTo(SnoozeNavigation)
    }

    fun onSpeedButtonClick() {
        // Does nothing unless the current speed event is a CurrentSpeedEvent. Analytics records
        // the speed being set, not the old one.
        val currentSpeedEvent = playerEvents.speedEvent.value as? CurrentSpeedEvent ?: return
        val speedToSet = PlayerControllerHelper.getNextSpeed(currentSpeedEvent.speed)
        analyticsTracker.send(FullScreenPlayerSpeedClickedEvent(speedToSet.toString()))
        playerController.setSpeed(speedToSet)
    }

    fun onSkipForwardClick() {
        playerController.fastForward()
        // "n/a" stands in for the media id when nothing is loaded, so the event is still sent.
        analyticsTracker.send(
            FullScreenPlayerSkipForwardsClickedEvent(
                playerEvents.currentMediaId ?: "n/a"
            )
        )
    }

    fun onSkipBackwardClick() {
        playerController.rewind()
        analyticsTracker.send(FullScreenPlayerSkipBackwardsClickedEvent(playerEvents.currentMediaId ?: "n/a"))
    }

    fun onToggleClick() {
        // With no current media, neither analytics nor the toggle happens.
        val currentMediaId = playerEvents.currentMediaId ?: return

        // Analytics runs before the toggle so that it reads the play state from before the click:
        // playing sends a pause event.
        sendGaPauseOrPlayEvent(currentMediaId)

        playerController.togglePlayPause(currentMediaId)
    }

    private fun sendGaPauseOrPlayEvent(contentId: String) {
        // The value is null until playerStateLiveData has been observed. Null and buffering fall
        // to the empty branch, so no event is sent.
        when (playerStateLiveData.value) {
            PlayButtonStateUI.PlayPlayingUI -> analyticsTracker.send(
                FullScreenPlayerPauseClickedEvent(contentId)
            )

            PlayButtonStateUI.PlayPausedUI -> analyticsTracker.send(
                FullScreenPlayerPlayClickedEvent(contentId)
            )

            else -> {
            }
        }
    }

    companion object {
        /**
         * One minute in milliseconds, compared with liveBufferDuration minus position.
         */
        private const val NEAR_BEHIND_LIVE_BOUNDARY_MS = 60_000L
    }
}
