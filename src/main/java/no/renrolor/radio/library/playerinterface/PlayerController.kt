package no.renrolor.radio.library.playerinterface

import no.renrolor.radio.library.playerinterface.models.Playlist

/** Commands to the player. */
interface PlayerController {
    /** Starts [mediaId], at [timestampSeconds] into it when given. */
    fun play(mediaId: String, timestampSeconds: Long? = null)
    fun togglePlayPause(mediaId: String)
    fun seek(position: Long)
    fun fastForward()
    fun rewind()
    fun setSpeed(speed: Float)
    fun skipToNext()
    fun skipToPrevious()
    fun skipToIndex(index: Int)
    fun setAutoPlayEnabled(enabled: Boolean)

    /** Replaces the current playlist; [Playlist.Inactive] clears it. */
    fun playPlaylist(playlist: Playlist)
}
