package no.renrolor.radio.feature.playercontroller.countdown

internal object NoUpNextCountDownUi : NextInQueueUi() {

}
