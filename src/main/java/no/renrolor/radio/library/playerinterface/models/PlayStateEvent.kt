package no.renrolor.radio.library.playerinterface.models

/** Play state of the player. */
sealed class PlayStateEvent

data class PlayStateActiveEvent(
    val mediaId: String,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
) : PlayStateEvent()

/** The media played to its end. */
data object PlayStateFinishedEvent : PlayStateEvent()

/** The media ended and the player is looking up what to play next. */
data object CheckingForNextToPlayPlayingState : PlayStateEvent()

/** Nothing is loaded in the player. */
data object PlayStateNone : PlayStateEvent()
