/*
 * Marks whether a history row holds a program or a podcast episode.
 */
package no.renrolor.radio.feature.myqueue.model

enum class MyQueueContentType {
    Program,
    PodcastEpisode,
}
