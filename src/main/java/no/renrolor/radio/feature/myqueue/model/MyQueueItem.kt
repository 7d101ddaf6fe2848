/*
 * Identifies a queue entry: an episode by series and episode id, or a program by id.
 */
package no.renrolor.radio.feature.myqueue.model

sealed class MyQueueItem {
    data class PodcastEpisode(val seriesId: String, val episodeId: String) : MyQueueItem()
    data class Program(val programId: String) : MyQueueItem()
}
