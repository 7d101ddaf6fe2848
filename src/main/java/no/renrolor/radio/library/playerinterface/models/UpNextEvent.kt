package no.renrolor.radio.library.playerinterface.models

/** What plays after the current media ends. */
sealed class UpNextEvent

/** [mediaId] starts in [timeUntilPlaying] milliseconds. */
data class UpNextItemCountdownEvent(
    val mediaId: String,
    val timeUntilPlaying: Long,
) : UpNextEvent()

/** [mediaId] plays next. */
data class UpNextItemEvent(val mediaId: String) : UpNextEvent()

data object NoUpNextEvent : UpNextEvent()
