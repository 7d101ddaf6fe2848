package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

internal data class UpNextPlayingItem(
    val mediaId: String,
    val imageUrl: String
) : UpNextPlaying()
