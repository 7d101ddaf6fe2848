/*
 * Turns newsatom playlists into queue list items and sends an analytics event when a newsatom item
 * is clicked. The list flow keeps only Playlist.NewsAtom emissions and runs each through a
 * transform built from this helper. Because it uses transformLatest, a newer playlist cancels work
 * still running for the previous one.
 */
package no.renrolor.radio.feature.myqueue.helper

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import no.renrolor.radio.feature.myqueue.model.MyQueueListItemUI
import no.renrolor.radio.feature.myqueue.model.MyQueueListNewsatomUI
import no.renrolor.radio.library.analytics.google.NewsAtomPlaylistItemClickGaEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PlaylistEvents
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.repositories.newsatom.NewsAtomRepository

class MyQueueNewsatomHelper(
    internal val playerEvents: PlayerEvents,
    private val playlistEvents: PlaylistEvents,
    internal val newsAtomRepository: NewsAtomRepository,
    private val nrkGoogleAnalyticsTracker: NrkGoogleAnalyticsTracker
) {

    // Maps the latest newsatom playlist into queue list items
    fun mapCurrentlyPlayingNewsatomFlow(): Flow<List<MyQueueListItemUI>> =
        playlistEvents.playlist.filterIsInstance<Playlist.NewsAtom>()
            .transformLatest(MyQueueNewsatomHelperMapCurrentlyPlayingNewsatomFlowInlinedFlatMapLatestClosure(this))

    suspend fun logNewsatomClicked(model: MyQueueListNewsatomUI) {
        // Waits for the first content metadata event whose mediaId matches the clicked item; if
        // none arrives within 4000 ms, the method returns without sending anything.
        val metaData = withTimeoutOrNull(4000L) {
            playerEvents.metaDataEvent
                .filterIsInstance<MetaDataContentEvent>()
                .first { it.mediaId == model.mediaId }
        } ?: return

        // The event needs both gaProperties entries: key 10 supplies libraryCreatedAt and key 1
        // supplies feedId, and a missing map or key skips tracking.
        metaData.gaProperties?.get(10)?.let { libraryCreatedAt ->
            metaData.gaProperties?.get(1)?.let { feedId ->
                val event = NewsAtomPlaylistItemClickGaEvent(libraryCreatedAt, feedId)
                nrkGoogleAnalyticsTracker.send(event)
            }
        }
    }

}
