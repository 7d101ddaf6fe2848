package no.renrolor.radio.library.playerinterface.models

/** Playback speed. */
sealed class SpeedEvent

data class CurrentSpeedEvent(val speed: Float) : SpeedEvent()

/** The speed cannot be changed for what is playing (live). */
data object SpeedDisableEvent : SpeedEvent()
