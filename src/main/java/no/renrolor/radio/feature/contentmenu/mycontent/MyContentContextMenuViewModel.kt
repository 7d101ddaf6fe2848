/*
 * Backs a context menu for the user's saved content. Each action hands off to the content
 * repository, the download service or the navigation service, then reports the outcome through one
 * shared feedback LiveData. Removing and favouriting run in viewModelScope and turn any exception
 * into an action-specific failure value. Downloads first read the permission state and start only
 * for accepted states.
 */
package no.renrolor.radio.feature.contentmenu.mycontent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadPermissionStateValues
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import timber.log.Timber

class MyContentContextMenuViewModel(
    private val myContentRepository: MyContentRepository,
    private val downloadService: NrkDownloadService,
    private val navigationService: NavigationService
) : ViewModel() {

    enum class FeedBackType {
        Success,
        DeleteFavouriteFailed,
        DeleteDownloadsFailed,
        DeleteProgressFailed,
        UnMarkFavouriteFailed,
        AddFavouriteFailed,
    }

    /**
     * Every action posts to this one stream. postValue is safe off the main thread, but if two
     * posts land before delivery, observers see only the last.
     */
    val liveDataFeedback: MutableLiveData<FeedBackType> = MutableLiveData()

    /**
     * The coroutine is cancelled when the ViewModel is cleared, so a pending deletion may then
     * post nothing.
     */
    fun deleteFavorite(seriesId: String, deleteLink: String) {
        viewModelScope.launch {
            try {
                myContentRepository.deleteFavorite(seriesId, deleteLink)
                liveDataFeedback.postValue(FeedBackType.Success)
            } catch (e: Exception) {
                Timber.d(e, "Failed to delete favorite")
                liveDataFeedback.postValue(FeedBackType.DeleteFavouriteFailed)
            }
        }
    }

    fun addFavorite(favouriteLink: String) {
        viewModelScope.launch {
            try {
                myContentRepository.putFavourite(favouriteLink)
                liveDataFeedback.postValue(FeedBackType.Success)
            } catch (e: Exception) {
                Timber.d(e, "Failed to add auto favorite")
                liveDataFeedback.postValue(FeedBackType.AddFavouriteFailed)
            }
        }
    }

    /**
     * Any exception from removal, not only specific ones, is reported as DeleteDownloadsFailed.
     */
    fun deleteDownload(downloadId: String) {
        viewModelScope.launch {
            try {
                downloadService.removeDownload(downloadId)
                liveDataFeedback.postValue(FeedBackType.Success)
            } catch (e: Exception) {
                Timber.d(e, "Failed to delete download")
                liveDataFeedback.postValue(FeedBackType.DeleteDownloadsFailed)
            }
        }
    }

    // Starts the download only when the permission state allows it; the state is returned either way.
    suspend fun download(downloadId: String): DownloadPermissionStateValues? {
        val permissionState: DownloadPermissionStateValues? = downloadService.getDownloadPermissionState()
        // Only these three states start a download. Null and any other state post nothing, leaving
        // the caller to act on the returned value.
        when (permissionState) {
            DownloadPermissionStateValues.AllGood,
            DownloadPermissionStateValues.Offline,
            DownloadPermissionStateValues.NeedMeteringPermission -> {
                // Failures here are not turned into feedback; they reach whoever awaits this call.
                downloadService.download(downloadId)
                liveDataFeedback.postValue(FeedBackType.Success)
            }

            else -> {}
        }
        return permissionState
    }

    /**
     * After the permission is recorded, download re-reads the state, so the download starts only
     * if that new state is one of the three accepted ones.
     */
    fun allowMeteredDownload(downloadId: String) {
        viewModelScope.launch {
            downloadService.allowMeteredDownload()
            download(downloadId)
        }
    }

    fun allowRoamingDownload(downloadId: String) {
        viewModelScope.launch {
            downloadService.allowRoamingDownload()
            download(downloadId)
        }
    }

    /**
     * A null navigation does nothing and posts no feedback.
     */
    fun onTitleClicked(titleNavigation: Navigation?) {
        if(titleNavigation != null){
            navigationService.goTo(titleNavigation)
            liveDataFeedback.postValue(FeedBackType.Success)
        }
    }
}
