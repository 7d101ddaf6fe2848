package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

internal data class UpNextPlayingCountdownItem(
    val mediaId: String,
    val imageUrl: String,
    val secondsUntilPlaying: Int
) : UpNextPlaying()
