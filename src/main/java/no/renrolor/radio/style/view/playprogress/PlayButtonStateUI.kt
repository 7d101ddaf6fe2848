package no.renrolor.radio.style.view.playprogress

/** The state a play button shows. */
enum class PlayButtonStateUI {
    PlayBufferingUI,
    PlayPlayingUI,
    PlayPausedUI,
}
