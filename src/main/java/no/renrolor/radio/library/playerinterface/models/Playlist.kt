package no.renrolor.radio.library.playerinterface.models

import java.io.Serializable

/** A playlist for the player. Serializable, as navigations carry it. */
sealed class Playlist : Serializable {

    /** News atoms, then the tail item and optionally an on-demand media to play after them. */
    data class NewsAtom(val items: List<PlaylistMedia>) : Playlist()

    /** No playlist: playing it clears the current one. */
    data object Inactive : Playlist()
}
