package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

internal object NoUpNext : UpNextPlaying()
