package no.renrolor.radio.feature.playercontroller.countdown

internal sealed class NextInQueueUi
