/*
 * Only CurrentlyDownloading carries data; every other state is an object, so when branches match
 * them directly.
 */
package no.renrolor.radio.feature.program.v2.model

/** The episode's download, as the download button shows it. */
sealed interface ProgramDownloadState {
    data object NotAvailable : ProgramDownloadState
    data object Available : ProgramDownloadState
    data object Queued : ProgramDownloadState
    /**
     * percentDownloaded is stored as given; nothing here limits its range.
     */
    data class CurrentlyDownloading(val percentDownloaded: Int) : ProgramDownloadState
    data object Downloaded : ProgramDownloadState
    data object Paused : ProgramDownloadState
    data object Error : ProgramDownloadState
    data object WaitingForNetwork : ProgramDownloadState
    data object WaitingForUnMeteredNetwork : ProgramDownloadState
}
