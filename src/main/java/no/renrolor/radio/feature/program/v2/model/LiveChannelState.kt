package no.renrolor.radio.feature.program.v2.model

import no.renrolor.radio.library.navigation.Navigation

/** Whether the programme is on air on a channel now, and how to listen to it there. */
sealed interface LiveChannelState {
    data object NotLive : LiveChannelState
    data class Live(val playableNavigation: Navigation) : LiveChannelState
}
