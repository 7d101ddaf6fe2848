package no.renrolor.radio.feature.program.viewmodel.model

/** Whether the older programme page offers listening live to the programme. */
sealed interface ListenLiveState {
    data object Available : ListenLiveState
}
