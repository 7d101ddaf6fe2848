/*
 * Marks a list row as playable by exposing the media id to play.
 */
package no.renrolor.radio.feature.myqueue.model

interface PlayableListItem {
    val mediaId: String
}
