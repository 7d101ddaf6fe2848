/*
 * Reports a series' download progress: either still downloading, with a count and one State, or
 * AllDone, which carries no data.
 */
package no.renrolor.radio.feature.mycontent.mydownloads.downloads.model

sealed interface SeriesDownloadStatus {
    data class Downloading(
        val downloadingCount: Int,
        val state: State
    ) : SeriesDownloadStatus
    object AllDone : SeriesDownloadStatus

    enum class State {
        Downloading,
        WaitingForNetwork,
        Error,
        Paused,
    }
}
