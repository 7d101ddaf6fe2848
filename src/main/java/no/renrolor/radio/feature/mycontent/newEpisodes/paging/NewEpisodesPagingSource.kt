/*
 * Loads the new episodes forward only, page by page. Each page's key is the next link's href taken
 * from the previous response. Every episode DTO is mapped into a NewEpisodeUi with navigation
 * targets that depend on whether the series is a podcast. Live fields are left at neutral defaults
 * for the view model to overlay. Repository results become LoadResult.Page or LoadResult.Error,
 * and the error is one of the two EpisodesPagingException types.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import no.renrolor.radio.feature.mycontent.newEpisodes.model.Badge
import no.renrolor.radio.feature.mycontent.newEpisodes.model.DownloadStatus
import no.renrolor.radio.feature.mycontent.newEpisodes.model.FavouriteLevel
import no.renrolor.radio.feature.mycontent.newEpisodes.model.MyQueueStatus
import no.renrolor.radio.feature.mycontent.newEpisodes.model.NewEpisodeUi
import no.renrolor.radio.feature.mycontent.newEpisodes.model.PlayState
import no.renrolor.radio.feature.mycontent.newEpisodes.model.ProgressState
import no.renrolor.radio.feature.mycontent.newEpisodes.model.SortOrder
import no.renrolor.radio.library.navigation.DownloadedPodcastEpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.MyContentDownloadsDeleteEpisodeMenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.mycontent.FavouriteContentType
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository
import no.renrolor.radio.library.repositories.mycontent.NewEpisodeDto
import no.renrolor.radio.style.view.ImageLoader

/**
 * Pages of the new episodes of [userId]'s favourites of [favouriteLevel] in [sortOrder]; each page's
 * key is the link to it (null for the first). Failures are [NoNetworkException] or [GeneralException].
 */
class NewEpisodesPagingSource(
    private val myContentRepository: MyContentRepository,
    private val userId: String?,
    private val favouriteLevel: FavouriteLevel,
    private val sortOrder: SortOrder,
) : PagingSource<String, NewEpisodeUi>() {

    /**
     * params.key is null for the first load and the previous page's next href after that. loadSize
     * is 10 for both the first and later loads, because the view model sets initialLoadSize equal
     * to pageSize.
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, NewEpisodeUi> {
        val order = if (sortOrder == SortOrder.Ascending) "asc" else "desc"
        // The when has no else branch, so it covers every DataResult subtype the repository
        // returns. A missing next link yields a null nextKey, which ends pagination.
        return when (val result = myContentRepository.getNewEpisodes(userId, favouriteLevel.name, order, params.loadSize, params.key)) {
            is DataResult.Success -> LoadResult.Page(
                data = result.data.episodes.map(::map),
                prevKey = null,
                nextKey = result.data.links?.next?.href,
            )
            is DataResult.Error.NoNetwork -> LoadResult.Error(NoNetworkException())
            is DataResult.Error.AppError -> LoadResult.Error(GeneralException(result.err))
        }
    }

    /**
     * Always null, so an invalidation or refresh restarts from the first page instead of near the
     * visible item.
     */
    override fun getRefreshKey(state: PagingState<String, NewEpisodeUi>): String? = null

    /**
     * Called once for each DTO in a successful page.
     */
    private fun map(episode: NewEpisodeDto): NewEpisodeUi {
        // Podcast or not decides the episode link, the menu's episode type, the queue type and the
        // long-click menu.
        val isPodcast = episode.seriesType == FavouriteContentType.Podcast
        val navigation = if (isPodcast) {
            NavigationUtil.createPodCastEpisodeById(episode.episodeId, episode.seriesId)
        } else {
            NavigationUtil.createEpisodeById(episode.episodeId, episode.seriesId)
        }
        // The square image is the first image's url, or null when the episode has no images.
        val menu = EpisodeMenuNavigation(
            episodeLink = navigation.halLink,
            referrer = MenuNavigation.Referrer.Unknown,
            episodeType = if (isPodcast) EpisodeType.Podcast else EpisodeType.Series,
            squareImage = episode.image.firstOrNull()?.url,
            seriesTitle = episode.seriesTitle,
            episodeTitle = episode.title,
        )
        // playState, downloadStatus, queueStatus and isFinished are placeholders here; the view
        // model overwrites the first three on every emission. The duration rounds to the nearest
        // minute with halves rounded up: 89 s gives (89+30)/60 = 1 min, 90 s gives 2 min, and 29 s
        // gives 0 min.
        return NewEpisodeUi(
            playState = PlayState(isPlaying = false, progressPercentage = 0, progressState = ProgressState.NotStarted),
            episodeId = episode.episodeId,
            seriesId = episode.seriesId,
            resourceId = episode.episodeId,
            contentType = if (isPodcast) MyQueueStatus.QueueType.PodcastEpisode else MyQueueStatus.QueueType.Episode,
            episodeTitle = episode.title,
            seriesTitle = episode.seriesTitle,
            images = episode.image.map { ImageLoader.Image(it.url, it.width) },
            durationText = "${(episode.durationSeconds + 30) / 60} min",
            downloadStatus = DownloadStatus.NotAvailable,
            queueStatus = MyQueueStatus.NotAvailable,
            onEpisodeClick = navigation,
            onEpisodeLongClick = if (isPodcast) {
                // A long press on a podcast episode opens the downloaded-podcast menu; other
                // episodes reuse the regular episode menu.
                DownloadedPodcastEpisodeMenuNavigation(episode.seriesId, episode.episodeId, episode.title, null, episode.seriesTitle, null, MenuNavigation.Referrer.Unknown)
            } else {
                menu
            },
            onEpisodeMenuClick = menu,
            badge = episode.badge?.takeIf { it.type == "new" }?.let { Badge.New(it.accessibilityValue) } ?: Badge.None,
            onPlayClick = NavigationUtil.createPlayableToggle(episode.episodeId, episode.title),
            isFinished = false,
            menuNavigation = MyContentDownloadsDeleteEpisodeMenuNavigation(episode.episodeId, episode.title, episode.seriesTitle),
        )
    }
}
