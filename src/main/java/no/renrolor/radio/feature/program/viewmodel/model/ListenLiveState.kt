package no.renrolor.radio.feature.program.viewmodel.model

sealed class ListenLiveState {
    data object Available : ListenLiveState()
    data object NotAvailable : ListenLiveState()
}
