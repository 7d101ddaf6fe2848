package no.renrolor.radio.library.playerinterface.models

/** The media stored as playing, at [position], saved at [savedTime] (epoch milliseconds). */
data class LocalCurrentPlaying(
    val id: String,
    val position: Long,
    val savedTime: Long,
)
