package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

internal sealed class UpNextPlaying
