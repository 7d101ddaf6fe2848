package no.renrolor.radio.library.playerinterface

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistEvent

/** The playlist loaded in the player (news atoms) and where playback is in it. */
interface PlaylistEvents {
    val playlist: Flow<Playlist>
    val playlistState: StateFlow<PlaylistEvent>

    /** Index of the playing item in the playlist, or null when no playlist is active. */
    val currentPlayIndex: Int?
}
