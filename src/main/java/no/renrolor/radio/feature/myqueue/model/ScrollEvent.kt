package no.renrolor.radio.feature.myqueue.model

/** Where the my queue list scrolls to. */
sealed class ScrollEvent {
    data object Top : ScrollEvent()
}
