package no.renrolor.radio.library.playerinterface.models

/** Play state of a playable as shown on its play button. */
enum class NrkPlayState {
    PLAYING,
    PAUSED,
    BUFFERING,
}
