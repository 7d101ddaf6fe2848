/*
 * Describes the downloads screen as one of three states, each carrying the meteredDownloadEnabled
 * flag; only Content holds a series list.
 */
package no.renrolor.radio.feature.mycontent.mydownloads.downloads.model

sealed interface DownloadsUi {
    val meteredDownloadEnabled: Boolean
    /**
     * The flag defaults to false when no value is given.
     */
    data class Loading(
        override val meteredDownloadEnabled: Boolean = false
    ) : DownloadsUi

    data class NoContent(
        override val meteredDownloadEnabled: Boolean
    ) : DownloadsUi

    data class Content(
        override val meteredDownloadEnabled: Boolean,
        val seriesList: List<DownloadSeriesUi>
    ) : DownloadsUi
}
