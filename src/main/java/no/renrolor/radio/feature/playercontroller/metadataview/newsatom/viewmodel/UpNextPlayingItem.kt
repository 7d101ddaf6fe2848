/*
 * Up-next case with a media id and image URL but no countdown.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

data class UpNextPlayingItem(
    val mediaId: String,
    val imageUrl: String
) : UpNextPlaying()
