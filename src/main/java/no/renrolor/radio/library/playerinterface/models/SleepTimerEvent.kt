package no.renrolor.radio.library.playerinterface.models

/** State of the sleep timer. Times are in milliseconds. */
sealed class SleepTimerEvent

data class SleepTimerRemainingEvent(val timeRemaining: Long) : SleepTimerEvent()

/** Playback stops when the playing episode ends, in [timeRemaining]. */
data class SleepTimerOnEpisodeEnd(val timeRemaining: Long) : SleepTimerEvent()

data object SleepTimerInactive : SleepTimerEvent()

/** The sleep timer cannot be used for what is playing. */
data object SleepTimerDisabledEvent : SleepTimerEvent()
