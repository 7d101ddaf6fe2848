/*
 * Runs episode downloads through media3's DownloadManager. The audio is stored in a SimpleCache
 * under the app's files directory, and each download's state, percentage and size are mirrored
 * into OfflineContentRepository. download first saves a Queued record built from the manifest and
 * the metadata, then adds the request. After that, the manager's callbacks and a 500 ms polling
 * loop on a main-looper Handler both call store, which updates only episodes that already have a
 * record. The network requirement follows the ALLOW_METERED preference and is applied again
 * whenever that preference changes; roaming is checked only by getDownloadPermissionState.
 */
package no.renrolor.radio.library.repositories.offlinecontent.download

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.db.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.db.OfflineContentDb
import no.renrolor.radio.library.repositories.playback.PlayBackManifestRepository
import timber.log.Timber

/**
 * Preference keys shared with the settings; both read as false until set.
 */
private const val ALLOW_METERED = "allowMeteredDownload"
private const val ALLOW_ROAMING = "allowRoamingDownload"
/**
 * Delay between progress polls in followProgress.
 */
private const val PROGRESS_INTERVAL_MS = 500L

/**
 * Downloads episodes' audio with media3's [DownloadManager] into [cache], and keeps
 * [offlineContentRepository] in step with each download's state and progress. Downloads wait for a
 * network that is not metered until the user allows metered downloads; roaming asks first too.
 */
class NrkDownloadService(
    context: Context,
    private val offlineContentRepository: OfflineContentRepository,
    private val playBackManifestRepository: PlayBackManifestRepository,
    private val preferences: SharedPreferences,
) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val databaseProvider = StandaloneDatabaseProvider(context)
    /**
     * NoOpCacheEvictor never evicts, so downloaded audio stays in the cache until its download is
     * removed through the manager.
     */
    val cache = SimpleCache(File(context.filesDir, "downloads"), NoOpCacheEvictor(), databaseProvider)
    /**
     * Main-looper handler, used only for the progress polling loop.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Two threads run the downloads. The requirements are set before resuming, so queued downloads
     * wait for an allowed network.
     */
    private val downloadManager = DownloadManager(
        context, databaseProvider, cache, DefaultHttpDataSource.Factory(), Executors.newFixedThreadPool(2),
    ).apply {
        requirements = requirements()
        resumeDownloads() // a new DownloadManager starts paused
        addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
                finalException?.let { Timber.w(it, "Download of ${download.request.id} failed") }
                store(download)
                // Starting the loop on every downloading change does no harm, because
                // followProgress first clears any pending poll.
                if (download.state == Download.STATE_DOWNLOADING) followProgress()
            }

            // Drops the record whenever the manager removes a download, including through
            // cancelDownload.
            override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) =
                offlineContentRepository.remove(download.request.id)

            // A network change can move queued downloads between WaitingForUnmetered,
            // WaitingForNetwork and Queued, so every current download is stored again.
            override fun onRequirementsStateChanged(downloadManager: DownloadManager, requirements: Requirements, notMetRequirements: Int) =
                downloadManager.currentDownloads.forEach(::store)

            // Pausing or resuming all downloads changes how store labels queued downloads.
            override fun onDownloadsPausedChanged(downloadManager: DownloadManager, downloadsPaused: Boolean) =
                downloadManager.currentDownloads.forEach(::store)
        })
    }

    // The "download on mobile data" setting may change elsewhere (the settings share these preferences).
    private val meteredSettingListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == ALLOW_METERED) downloadManager.requirements = requirements()
    }.also(preferences::registerOnSharedPreferenceChangeListener)

    /**
     * Example: with ALLOW_METERED unset the requirement is NETWORK_UNMETERED, so downloads stay
     * queued on mobile data; once it is true, any connected network will do.
     */
    private fun requirements() =
        Requirements(if (preferences.getBoolean(ALLOW_METERED, false)) Requirements.NETWORK else Requirements.NETWORK_UNMETERED)

    /**
     * The checks run in order (offline, roaming, metered) and the first match wins. So a roaming,
     * metered network without either permission reports NeedsRoamingPermission.
     */
    fun getDownloadPermissionState(): DownloadPermissionStateValues {
        val network = connectivityManager.activeNetworkInfo
        return when {
            network == null || !network.isConnected -> DownloadPermissionStateValues.Offline
            network.isRoaming && !preferences.getBoolean(ALLOW_ROAMING, false) -> DownloadPermissionStateValues.NeedsRoamingPermission
            connectivityManager.isActiveNetworkMetered && !preferences.getBoolean(ALLOW_METERED, false) ->
                DownloadPermissionStateValues.NeedMeteringPermission
            else -> DownloadPermissionStateValues.AllGood
        }
    }

    /** Stores the episode [mediaId] with its series, then downloads its audio. */
    suspend fun download(mediaId: String) {
        // A failed manifest request gives null here, so the method ends with the warning below.
        val manifest = playBackManifestRepository.getManifestById(mediaId).getOrNull()
        // Only the first asset's URL is downloaded; without one, nothing is saved or queued.
        val url = manifest?.playable?.assets?.firstOrNull()?.url ?: return Timber.w("No audio to download for $mediaId")
        val metaData = playBackManifestRepository.getMetaDataById(mediaId).getOrNull()
        // A podcast link is preferred over a series link, and its href is what
        // removeSeriesFromDownload matches against.
        val seriesLink = metaData?.links?.podcast ?: metaData?.links?.series
        // The record is saved before the request is added, because store skips any download that
        // has no record.
        offlineContentRepository.save(
            OfflineContentDb(
                mediaId = mediaId,
                title = metaData?.preplay?.titles?.subtitle.orEmpty(),
                seriesTitle = metaData?.preplay?.titles?.title.orEmpty(),
                halLinkSeries = seriesLink?.href.orEmpty(),
                halLinkSeason = metaData?.links?.season?.href,
                imageUrl = metaData?.preplay?.poster?.images?.maxByOrNull { it.pixelWidth }?.url,
                downloadState = DownloadState.Queued,
            )
        )
        // Downloads are added on the main thread, as in remove and retryDownloads.
        withContext(Dispatchers.Main) { downloadManager.addDownload(DownloadRequest.Builder(mediaId, Uri.parse(url)).build()) }
    }

    /**
     * Leaves the record for onDownloadRemoved to delete.
     */
    fun cancelDownload(mediaId: String) = downloadManager.removeDownload(mediaId)

    /** Deletes the episode's download from the device. */
    suspend fun removeDownload(mediaId: String) = remove { it.mediaId == mediaId }

    suspend fun removeSeriesFromDownload(seriesLink: String) = remove { it.halLinkSeries == seriesLink }

    /**
     * An episode saved without a season link never matches here.
     */
    suspend fun removeSeasonFromDownload(seriesLink: String, seasonLink: String) =
        remove { it.halLinkSeries == seriesLink && it.halLinkSeason == seasonLink }

    suspend fun removeAllDownloads() = remove { true }

    /**
     * Takes a snapshot of the records, then removes each one from both the manager and the
     * repository. This way a record is deleted even when the manager has no download with that id.
     */
    private suspend fun remove(which: (OfflineContentDb) -> Boolean) = withContext(Dispatchers.Main) {
        offlineContentRepository.getAllEpisodesFlow().first().filter(which).forEach {
            downloadManager.removeDownload(it.mediaId)
            offlineContentRepository.remove(it.mediaId)
        }
    }

    /**
     * Undoes a pause of all downloads; the constructor has already resumed once.
     */
    fun resumeDownloads() = downloadManager.resumeDownloads()

    /** Starts the failed downloads again. */
    suspend fun retryDownloads() = withContext(Dispatchers.Main) {
        // failed downloads have left currentDownloads: they are in the download index
        downloadManager.downloadIndex.getDownloads(Download.STATE_FAILED).use { failed ->
            while (failed.moveToNext()) downloadManager.addDownload(failed.download.request)
        }
    }

    /**
     * Saves the setting and applies it at once; the preference listener then sets the same
     * requirements again.
     */
    fun allowMeteredDownload() {
        preferences.edit().putBoolean(ALLOW_METERED, true).apply()
        downloadManager.requirements = requirements()
    }

    /**
     * Read only by getDownloadPermissionState; it leaves the manager's requirements unchanged.
     */
    fun allowRoamingDownload() = preferences.edit().putBoolean(ALLOW_ROAMING, true).apply()

    /**
     * Maps a manager Download onto its stored record. Ids with no record are skipped, and so are
     * states such as removing or restarting, which reach the else branch.
     */
    private fun store(download: Download) {
        val episode = offlineContentRepository.getEpisode(download.request.id) ?: return
        val notMet = downloadManager.notMetRequirements
        val state = when (download.state) {
            Download.STATE_DOWNLOADING -> DownloadState.Downloading
            Download.STATE_COMPLETED -> DownloadState.Downloaded
            Download.STATE_FAILED -> DownloadState.Error
            Download.STATE_STOPPED -> DownloadState.Paused
            Download.STATE_QUEUED -> when {
                // A queued download that lacks an unmetered network while the device is online
                // shows WaitingForUnmetered, for example on mobile data without permission; when
                // offline it falls through to WaitingForNetwork.
                notMet and Requirements.NETWORK_UNMETERED != 0 && getDownloadPermissionState() != DownloadPermissionStateValues.Offline ->
                    DownloadState.WaitingForUnmetered
                notMet != 0 -> DownloadState.WaitingForNetwork
                // Requirements are checked before the global pause, so a paused queue with no
                // network still shows as waiting.
                downloadManager.downloadsPaused -> DownloadState.Paused
                else -> DownloadState.Queued
            }
            else -> return
        }
        // coerceIn turns an unknown, negative percentage into 0, and a byte count of zero keeps
        // the fileSize already stored.
        offlineContentRepository.save(
            episode.copy(
                downloadState = state,
                percentDownloaded = download.percentDownloaded.toInt().coerceIn(0, 100),
                fileSize = download.bytesDownloaded.takeIf { it > 0 } ?: episode.fileSize,
            )
        )
    }

    /** While downloads run, stores their progress, which the download manager does not report. */
    private fun followProgress() {
        // Clears any pending poll so that only one loop runs; this also drops every other callback
        // on this handler, which has no other use.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val running = downloadManager.currentDownloads.filter { it.state == Download.STATE_DOWNLOADING }
            running.forEach(::store)
            // The loop stops by itself once no download is running.
            if (running.isNotEmpty()) followProgress()
        }, PROGRESS_INTERVAL_MS)
    }
}
