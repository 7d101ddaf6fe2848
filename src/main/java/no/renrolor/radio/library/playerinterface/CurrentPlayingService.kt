package no.renrolor.radio.library.playerinterface

import no.renrolor.radio.library.playerinterface.models.LocalCurrentPlaying

/** Stores what is playing and where, so playback can be resumed after the app restarts. */
interface CurrentPlayingService {
    fun clearCurrentPlaying(immediate: Boolean)
    fun storeCurrentPlaying(id: String, position: Long)
    fun currentLocalPlaying(): LocalCurrentPlaying?
    fun lastPlayedId(): String?

    /** True when something was stored as playing recently enough to be resumed. */
    fun hasRecentCurrentPlaying(): Boolean
}
