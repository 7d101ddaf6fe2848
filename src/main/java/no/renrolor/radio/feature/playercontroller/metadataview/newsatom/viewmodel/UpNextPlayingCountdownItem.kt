/*
 * Up-next case that adds a whole-second countdown to the media id and image URL.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

data class UpNextPlayingCountdownItem(
    val mediaId: String,
    val imageUrl: String,
    val secondsUntilPlaying: Int
) : UpNextPlaying()
