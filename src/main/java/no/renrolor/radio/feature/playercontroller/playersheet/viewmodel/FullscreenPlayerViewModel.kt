/*
 * Derives the sheet's screens from the player's metadata and playlist flows and exposes them as
 * LiveData for the player sheet. A current news-atom playlist item decides both the metadata
 * screen and the controller; otherwise the metadata's content type chooses between the channel and
 * on-demand screens. distinctUntilChanged on the view types keeps observers from swapping
 * fragments on repeated values.
 */
package no.renrolor.radio.feature.playercontroller.playersheet.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import no.renrolor.radio.feature.playercontroller.playlist.PlaylistSheetEventController
import no.renrolor.radio.library.analytics.google.MiniPlayerOpenFullScreenEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataPreContentEvent
import no.renrolor.radio.library.playerinterface.models.NoMetaDataEvent
import no.renrolor.radio.library.playerinterface.models.PlaylistActiveEvent
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia

/**
 * The full-screen player sheet: which metadata screen and controller show (channels, on-demand media or
 * the news-atom playlist), whether the playlist shows, and whether there is anything to show at all.
 */
class FullscreenPlayerViewModel(
    private val playerEvents: PlayerEvents,
    playlistEvents: PlaylistEvents,
    playlistSheetEventController: PlaylistSheetEventController,
    private val analyticsTracker: NrkGoogleAnalyticsTracker,
) : ViewModel() {

    /**
     * Pre-content metadata is dropped, so the screen keeps its previous type until content
     * arrives; combine emits only once both flows have a value.
     */
    val playerViewType: LiveData<PlayerViewType> = combine(
        playerEvents.metaDataEvent.filterNot { it is MetaDataPreContentEvent },
        playlistEvents.playlistState,
    ) { metaData, playlistState ->
        val playlistItem = (playlistState as? PlaylistActiveEvent)?.currentPlaylistItem
        when {
            // A news atom or its tail as the current item of an active playlist wins over any
            // metadata.
            playlistItem is PlaylistMedia.NewsAtom || playlistItem is PlaylistMedia.NewsAtomTail -> PlayerViewType.NEWS_ATOM
            // Anything but content metadata, NoMetaDataEvent for example, gives NONE.
            metaData !is MetaDataContentEvent -> PlayerViewType.NONE
            metaData.contentType == ContentType.CHANNEL -> PlayerViewType.LIVE
            else -> PlayerViewType.ONDEMAND
        }
    }.distinctUntilChanged().asLiveData()

    /**
     * Reads the playlist alone: any state other than an active playlist on a news atom or its tail
     * gives the channel and on-demand controller.
     */
    val playerControllerViewType: LiveData<PlayerControllerViewType> = playlistEvents.playlistState.map { playlistState ->
        val playlistItem = (playlistState as? PlaylistActiveEvent)?.currentPlaylistItem
        if (playlistItem is PlaylistMedia.NewsAtom || playlistItem is PlaylistMedia.NewsAtomTail) {
            PlayerControllerViewType.PLAYLIST
        } else {
            PlayerControllerViewType.LIVE_ONDEMAND
        }
    }.distinctUntilChanged().asLiveData()

    /** Whether anything is loaded in the player: the sheet hides while nothing is. */
    val hasMedia: LiveData<Boolean> = playerEvents.metaDataEvent.map { it != NoMetaDataEvent }.distinctUntilChanged().asLiveData()

    /**
     * Follows the playlist sheet's toggle; the player sheet also requires a metadata screen before
     * it shows the playlist.
     */
    val playlistVisible: LiveData<Boolean> = playlistSheetEventController.visibilityEvent.asLiveData()

    /**
     * With nothing loaded the event carries an empty id.
     */
    fun onMiniPlayerClick() {
        analyticsTracker.send(MiniPlayerOpenFullScreenEvent(playerEvents.currentMediaId.orEmpty()))
    }
}
