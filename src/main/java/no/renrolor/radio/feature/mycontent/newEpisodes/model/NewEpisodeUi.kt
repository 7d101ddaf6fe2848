/*
 * Holds the UI model for one row on the new-episodes page, plus the sealed and enum types for its
 * playback, queue, download and badge states. The paging source fills the static fields with
 * neutral defaults. The view model then replaces playState, queueStatus and downloadStatus with
 * live values before the row is drawn.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/** A new episode of one of the user's favourites, as its row on the new-episodes page shows it. */
data class NewEpisodeUi(
    val playState: PlayState,
    val episodeId: String,
    val seriesId: String,
    val resourceId: String,
    val contentType: MyQueueStatus.QueueType,
    val episodeTitle: String,
    val seriesTitle: String,
    val images: List<ImageLoader.Image>,
    val durationText: String,
    val downloadStatus: DownloadStatus,
    val queueStatus: MyQueueStatus,
    val onEpisodeClick: Navigation,
    val onEpisodeLongClick: Navigation?,
    val onEpisodeMenuClick: Navigation,
    val badge: Badge,
    val onPlayClick: Navigation,
    val isFinished: Boolean,
    val menuNavigation: Navigation?,
)

/** Whether the episode plays, and how much of it has been heard (0-100). */
data class PlayState(
    val isPlaying: Boolean,
    val progressPercentage: Int,
    val progressState: ProgressState,
)

/**
 * The paging source always starts at NotStarted; the view model only ever moves it to InProgress,
 * when the player reports progress above zero.
 */
enum class ProgressState {
    NotStarted,
    InProgress,
    Finished,
}

/**
 * New carries a text for accessibility services; None draws no badge.
 */
sealed class Badge {
    data class New(val accessibilityValue: String) : Badge()
    data object None : Badge()
}

/**
 * NotAvailable is the paging source's default; the view model always replaces it with Available,
 * with isAdded telling whether the queue holds the episode.
 */
sealed class MyQueueStatus {
    data class Available(val isAdded: Boolean) : MyQueueStatus()
    data object NotAvailable : MyQueueStatus()

    enum class QueueType {
        Episode,
        PodcastEpisode,
    }
}

/**
 * Episodes that are not podcasts are always NotAvailable. For podcasts, Available means no
 * download record exists, and percentDownloaded is 0-100 while CurrentlyDownloading.
 */
sealed class DownloadStatus {
    data object NotAvailable : DownloadStatus()
    data object Available : DownloadStatus()
    data object Queued : DownloadStatus()
    data class CurrentlyDownloading(val downloadId: String, val percentDownloaded: Int) : DownloadStatus()
    data object Paused : DownloadStatus()
    data object WaitingForNetwork : DownloadStatus()
    data object Downloaded : DownloadStatus()
    data object Error : DownloadStatus()
}
