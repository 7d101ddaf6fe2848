package no.renrolor.radio.library.playerinterface.models

/** Where playback is in the active playlist. */
sealed class PlaylistEvent

data class PlaylistActiveEvent(
    val skipForwardAvailable: Boolean,
    val skipBackwardAvailable: Boolean,
    val currentPlaylistItem: PlaylistMedia?,
) : PlaylistEvent()

data object NoPlaylistEvent : PlaylistEvent()
