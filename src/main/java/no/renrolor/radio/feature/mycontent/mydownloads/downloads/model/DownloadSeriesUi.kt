package no.renrolor.radio.feature.mycontent.mydownloads.downloads.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/** A row of the downloads: all episodes, a series or a season, with the count and size of its downloads. */
sealed interface DownloadSeriesUi {
    val contentCount: Int
    val totalDownloadSize: DownloadSize
    val menuNavigation: Navigation
    val downloadedEpisodesCount: Int get() = contentCount
    val downloadsTotalFileSize: DownloadSize get() = totalDownloadSize

    data class AllEpisodes(
        val images: List<ImageLoader.Image>,
        override val contentCount: Int,
        override val totalDownloadSize: DownloadSize,
        override val menuNavigation: Navigation,
    ) : DownloadSeriesUi

    data class Series(
        val seriesId: String,
        val image: ImageLoader.Image,
        val title: String,
        override val contentCount: Int,
        override val totalDownloadSize: DownloadSize,
        override val menuNavigation: Navigation,
        val navigation: Navigation,
        val seriesDownloadStatus: SeriesDownloadStatus,
    ) : DownloadSeriesUi

    data class Season(
        val seasonId: String,
        val title: String,
        val image: ImageLoader.Image,
        override val contentCount: Int,
        override val totalDownloadSize: DownloadSize,
        val navigation: Navigation,
        override val menuNavigation: Navigation,
    ) : DownloadSeriesUi
}

/** A size of [bytes], told in gigabytes from one gigabyte up, else in megabytes. */
data class DownloadSize(val bytes: Long) {
    enum class Type { Gigabyte, Megabyte }

    val type: Type get() = if (bytes >= BYTES_IN_GIGABYTE) Type.Gigabyte else Type.Megabyte
    val gigaByte: Double get() = bytes.toDouble() / BYTES_IN_GIGABYTE
    val megaByte: Long get() = bytes / BYTES_IN_MEGABYTE

    private companion object {
        const val BYTES_IN_MEGABYTE = 1_000_000L
        const val BYTES_IN_GIGABYTE = 1_000_000_000L
    }
}

/** What the downloads ask the screen to show once. */
sealed interface DownloadsEvent {
    data object ShowDownloadMeteredDialog : DownloadsEvent
}
