/*
 * Turns a playlist and a map of progress per media id into playable timestamp rows, one for each
 * news atom media item; any other kind of playlist yields no rows.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia

internal class NewsAtomTimeStampsViewModelNewsAtomItemsClosure2 :
    suspend (Playlist, Map<String, TimeStampsItemProgress>) -> List<PlayableTimeStampsItem> {

    @Suppress("ReturnCount")
    override suspend fun invoke(
        playlist: Playlist,
        itemsProgress: Map<String, TimeStampsItemProgress>,
    ): List<PlayableTimeStampsItem> {
        // A playlist that is not a news atom gives an empty list at once, so progress is never
        // looked up.
        if (playlist !is Playlist.NewsAtom) return emptyList()

        // Other media types are dropped and item order is kept. A media id missing from
        // itemsProgress falls back to NotStarted, so an empty map marks every row NotStarted. The
        // selected and playing flags are left false here.
        return playlist.items.filterIsInstance<PlaylistMedia.NewsAtom>().map { atom ->
            PlayableTimeStampsItem(
                id = atom.mediaId,
                title = atom.title,
                subtitle = "",
                isSelected = false,
                isPlaying = false,
                progress = itemsProgress[atom.mediaId] ?: TimeStampsItemProgress.NotStarted,
            )
        }
    }
}
