/*
 * Exposes an integer play index for items played from a playlist.
 */
package no.renrolor.radio.feature.myqueue.model

interface PlaylistPlayableListItem {
    val playIndex: Int
}
