/*
 * Builds the rows of the news-atom timestamp list and handles a tap on a row. The rows come from
 * combining three flows: the playlist, a map from media id to progress derived from that playlist,
 * and a flow built from the player's play-state events. The combined flow is exposed as LiveData.
 * Tapping a row asks the player controller to play that id, then starts a coroutine in the view
 * model's scope. logPlaylistItemSelected sends an analytics event, built from two values of a
 * metadata event, to the analytics tracker.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.renrolor.radio.library.analytics.google.NewsAtomPlaylistItemClickGaEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia

/** The news atoms of the playlist, the one that plays marked; selecting one plays it. */
class NewsAtomTimeStampsViewModel(
    playlistEvents: PlaylistEvents,
    internal val playerEvents: PlayerEvents,
    private val playerController: PlayerController,
    private val analyticsTracker: NrkGoogleAnalyticsTracker,
) : ViewModel() {

    /** Heard atoms are finished. */
    private val itemsProgress: Flow<Map<String, TimeStampsItemProgress>> = playlistEvents.playlist.map { playlist ->
        (playlist as? Playlist.NewsAtom)?.items.orEmpty().filterIsInstance<PlaylistMedia.NewsAtom>().associate {
            // When the playlist is not a news-atom playlist, the map is empty. If two atoms share
            // a media id, the one that comes later in the list wins, because associate keeps the
            // last pair for a key.
            it.mediaId to if (it.fullyPlayed) TimeStampsItemProgress.Finished else TimeStampsItemProgress.NotStarted
        }
    }

    /**
     * combine emits only after every source has emitted once, and then again whenever any source
     * emits. The play-state source is cast to Flow<PlayStateActiveEvent>, which is why the
     * unchecked-cast warning is suppressed. asLiveData collects the flow only while the LiveData
     * has active observers.
     */
    @Suppress("UNCHECKED_CAST")
    val newsAtomItems: LiveData<List<NewsAtomTimeStampsItem>> =
        combine(playlistEvents.playlist, itemsProgress, NewsAtomTimeStampsViewModelNewsAtomItemsClosure2())
            .combine(
                NewsAtomTimeStampsViewModelInvokeSuspendInlinedFilterIsInstanceClosure1x1(playerEvents.playStateEvent) as Flow<PlayStateActiveEvent>,
                NewsAtomTimeStampsViewModelNewsAtomItemsClosure3(),
            )
            .asLiveData()

    fun onTimeStampsItemSelected(id: String) {
        // Playback is requested before the coroutine is launched, so the play call does not wait
        // on anything the coroutine does.
        playerController.play(id)
        viewModelScope.launch(block = NewsAtomTimeStampsViewModelOnTimeStampsItemSelectedClosure1x1(this, id))
    }

    internal fun logPlaylistItemSelected(event: MetaDataContentEvent) {
        // Both lookups must succeed: if gaProperties is null, or key 10 or key 1 has no value, the
        // method returns and no event is sent. After the null check on the first line, the second
        // line's access compiles through a smart cast.
        val libraryCreatedAt = event.gaProperties?.get(10) ?: return
        val feedId = event.gaProperties[1] ?: return
        analyticsTracker.send(NewsAtomPlaylistItemClickGaEvent(libraryCreatedAt, feedId))
    }
}
