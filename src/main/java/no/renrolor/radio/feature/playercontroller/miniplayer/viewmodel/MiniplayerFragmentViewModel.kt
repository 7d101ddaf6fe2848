/*
 * Turns the player's event flows into LiveData for the mini player and sends its clicks back to
 * the player. Play state, metadata with the poll badge, progress and output device each come from
 * their own flow, are mapped to a UI model and wrapped with asLiveData, so each collects only
 * while observed. The click handlers read the latest values: onPlayPauseClicked uses the current
 * media id and the last delivered play state to pick the analytics event before toggling, and
 * onPollIndicatorClicked uses the current metadata to log the click and navigate to the poll.
 */
package no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import no.renrolor.radio.feature.playercontroller.BluetoothAudioDevice
import no.renrolor.radio.feature.playercontroller.ChromeCastDevice
import no.renrolor.radio.feature.playercontroller.ConnectedDeviceListener
import no.renrolor.radio.library.analytics.google.MiniPlayerPauseClickEvent
import no.renrolor.radio.library.analytics.google.MiniPlayerPlayClickEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.PollClickMiniPlayerIconGaEvent
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.PollNavigation
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PollEvents
import no.renrolor.radio.library.playerinterface.models.ActivePollEvent
import no.renrolor.radio.library.playerinterface.models.CheckingForNextToPlayPlayingState
import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.NoPollEvent
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

/** The mini player: what plays, its play button with progress ring, the sound device and the poll badge. */
class MiniplayerFragmentViewModel(
    private val playerEvents: PlayerEvents,
    private val playerController: PlayerController,
    pollEvents: PollEvents,
    connectedDeviceListener: ConnectedDeviceListener,
    private val navigationService: NavigationService,
    private val analyticsTracker: NrkGoogleAnalyticsTracker,
) : ViewModel() {

    /**
     * Checking for the next item and buffering both show the buffering ring; only an active event
     * that is playing shows playing, and every other event shows paused. distinctUntilChanged
     * keeps repeated states from redrawing the button.
     */
    val playState: LiveData<PlayButtonStateUI> = playerEvents.playStateEvent.map {
        when {
            it is CheckingForNextToPlayPlayingState -> PlayButtonStateUI.PlayBufferingUI
            it is PlayStateActiveEvent && it.isBuffering -> PlayButtonStateUI.PlayBufferingUI
            it is PlayStateActiveEvent && it.isPlaying -> PlayButtonStateUI.PlayPlayingUI
            else -> PlayButtonStateUI.PlayPausedUI
        }
    }.distinctUntilChanged().asLiveData()

    /**
     * combine emits only after both flows have emitted once; seeding the poll flow with
     * NoPollEvent lets metadata show before any poll event arrives. Metadata that is not content
     * gives a model with null title, subtitle and image.
     */
    val metadata: LiveData<MiniPlayerMetaModel> =
        combine(playerEvents.metaDataEvent, pollEvents.pollEvent.onStart { emit(NoPollEvent) }) { metaData, poll ->
            val content = metaData as? MetaDataContentEvent
            MiniPlayerMetaModel(
                title = content?.title?.title,
                subtitle = content?.title?.subTitle,
                image = when {
                    content == null -> null
                    // Channels get their logo through the media id; any other content type gets an
                    // image built from the content's image URL.
                    content.contentType == ContentType.CHANNEL -> MiniPlayerLiveImage(content.mediaId)
                    else -> MiniPlayerOnDemandImage(listOf(ImageLoader.Image(content.imageUrl)))
                },
                hasVideo = false,
                pollUi = if (poll is ActivePollEvent) PollUi.Active(isVisible = true) else PollUi.None,
            )
        }.asLiveData()

    /** 0-100: how far the episode has played, or where in the buffer a channel plays. */
    val playProgressPercentage: LiveData<Int> = playerEvents.positionEvent.map { position ->
        when (position) {
            is OnDemandPositionEvent -> position.progressPercentage
            is LivePositionEvent ->
                if (position.liveBufferDuration > 0) (position.position * 100 / position.liveBufferDuration).toInt() else 0

            else -> 0
        }
    }.distinctUntilChanged().asLiveData()

    /**
     * Only Chromecast and Bluetooth devices are told apart; any other device value maps to the
     * speakers icon.
     */
    val connectedDevice: LiveData<AudioDeviceUiMode> = connectedDeviceListener.getConnectedDevice().map {
        when (it) {
            is ChromeCastDevice -> AudioDeviceUiMode.CHROMECAST
            is BluetoothAudioDevice -> AudioDeviceUiMode.BLUETOOTH
            else -> AudioDeviceUiMode.SPEAKERS
        }
    }.asLiveData()

    /**
     * Without a current media id the click does nothing. playState.value is the last state this
     * LiveData delivered, so the pause event is sent only while it is playing and the play event
     * otherwise, also before any state has arrived; the toggle follows the event.
     */
    fun onPlayPauseClicked() {
        val mediaId = playerEvents.currentMediaId ?: return
        analyticsTracker.send(
            if (playState.value == PlayButtonStateUI.PlayPlayingUI) MiniPlayerPauseClickEvent(mediaId) else MiniPlayerPlayClickEvent(mediaId)
        )
        playerController.togglePlayPause(mediaId)
    }

    /**
     * The click is ignored unless the current metadata is content. The analytics id falls back
     * from the series id to the podcast series id and then to an empty string; PollNavigation
     * carries the media id, and PlayerNavigationHandler.goTo turns that navigation into an
     * OPEN_POLL command.
     */
    fun onPollIndicatorClicked(pollUi: PollUi.Active) {
        val content = playerEvents.metaDataEvent.value as? MetaDataContentEvent ?: return
        analyticsTracker.send(PollClickMiniPlayerIconGaEvent(content.seriesId ?: content.podcastSeriesId.orEmpty()))
        navigationService.goTo(PollNavigation(content.mediaId))
    }
}
