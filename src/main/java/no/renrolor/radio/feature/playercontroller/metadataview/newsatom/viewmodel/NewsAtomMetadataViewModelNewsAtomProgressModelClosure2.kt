/*
 * Builds per-item progress bars for a news playlist from one position event; it keeps no state, so
 * a single instance can be invoked for every event.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia

// Items before the playing one are complete, the playing one shows its progress, later ones are at zero.
internal class NewsAtomMetadataViewModelNewsAtomProgressModelClosure2 :
    suspend (OnDemandPositionEvent, Playlist.NewsAtom) -> NewsAtomProgressModel {
    override suspend fun invoke(event: OnDemandPositionEvent, playlist: Playlist.NewsAtom): NewsAtomProgressModel {
        val newsAtomItems = playlist.items.filterIsInstance<PlaylistMedia.NewsAtom>()

        // The index counts all playlist items, not only news atoms; with no matching mediaId it is
        // -1, the range 0 until -1 is empty, and every bar reads 0.
        val activeIndex = playlist.items.indexOfFirst { it.mediaId == event.mediaId }

        return newsAtomItems.mapIndexed { index, _ ->
            when (index) {
                // With three news atoms, activeIndex 1 and 40 percent, the bars read 100, 40, 0.
                activeIndex -> NewsAtomItemProgress(event.progressPercentage)
                in 0 until activeIndex -> NewsAtomItemProgress(100)
                else -> NewsAtomItemProgress(0)
            }
        }.let { NewsAtomProgressModel(it) }
    }
}
