package no.renrolor.radio.library.playerinterface.models

import java.io.Serializable

/** An item of a [Playlist]. */
sealed class PlaylistMedia : Serializable {
    abstract val mediaId: String

    data class NewsAtom(
        override val mediaId: String,
        val atomId: String,
        val title: String,
        /** The atom has been heard before. */
        val fullyPlayed: Boolean,
    ) : PlaylistMedia()

    /** Closing item of a news-atom playlist, showing what plays next. */
    data class NewsAtomTail(
        override val mediaId: String,
        val playNextImageUrl: String?,
    ) : PlaylistMedia()

    data class OnDemand(override val mediaId: String) : PlaylistMedia()
}
