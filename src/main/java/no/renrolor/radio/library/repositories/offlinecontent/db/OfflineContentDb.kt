package no.renrolor.radio.library.repositories.offlinecontent.db

import com.squareup.moshi.JsonClass

/**
 * A downloaded (or downloading) episode [mediaId] with its series or podcast ([halLinkSeries]) and
 * season ([halLinkSeason], when it has one); [fileSize] in bytes once known.
 */
@JsonClass(generateAdapter = true)
data class OfflineContentDb(
    val mediaId: String,
    val title: String,
    val seriesTitle: String,
    val halLinkSeries: String,
    val halLinkSeason: String?,
    val imageUrl: String?,
    val downloadState: DownloadState,
    val percentDownloaded: Int = 0,
    val fileSize: Long? = null,
)
