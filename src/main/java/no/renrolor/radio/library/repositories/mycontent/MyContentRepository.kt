package no.renrolor.radio.library.repositories.mycontent

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import retrofit2.Response

/** The user's favourites in NRK Radio, and favourites on nrk.no and NRK TV (called with the user's token). */
class MyContentRepository(
    private val authenticatedApi: MyContentApiService,
    private val myContentGlobalEvents: MyContentGlobalEvents,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /** The favourites of the logged-in user [userId]. */
    suspend fun getFavorites(userId: String?, pageSize: Int): DataResult<FavoritesResponse> =
        withContext(dispatchers.io) { requestHelper.tryRequest { authenticatedApi.getFavorites(requireNotNull(userId), pageSize) } }

    /** A page of the new episodes of [userId]'s favourites: the first one, or the one at [nextLink]. */
    suspend fun getNewEpisodes(userId: String?, favouriteLevel: String, sortOrder: String, pageSize: Int, nextLink: String?): DataResult<NewEpisodesResponse> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest {
                if (nextLink != null) {
                    authenticatedApi.getNewEpisodesPage(nextLink)
                } else {
                    authenticatedApi.getNewEpisodes(requireNotNull(userId), favouriteLevel, sortOrder, pageSize)
                }
            }
        }

    suspend fun putFavourite(favouriteLink: String): Response<Unit> =
        changeFavourites { authenticatedApi.putFavourite(favouriteLink) }

    suspend fun deleteFavorite(seriesId: String, deleteLink: String): Response<Unit> =
        changeFavourites { authenticatedApi.deleteFavourite(deleteLink) }

    suspend fun postNRKnoFavorite(link: String): DataResult<Response<Unit>> =
        withContext(dispatchers.io) { requestHelper.tryRequest { authenticatedApi.postNRKnoFavorite(link) } }

    suspend fun putNRKTvFavorite(link: String): DataResult<TvFavouriteDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { authenticatedApi.putNRKTvFavorite(link) } }

    suspend fun deleteNRKTvFavorite(link: String): DataResult<Response<Unit>> =
        withContext(dispatchers.io) { requestHelper.tryRequest { authenticatedApi.deleteNRKTvFavorite(link) } }

    /** Changes the favourites and tells the screens that follow them; a failed change throws its error. */
    private suspend fun <T> changeFavourites(request: suspend () -> T): T =
        when (val result = withContext(dispatchers.io) { requestHelper.tryRequest(request) }) {
            is DataResult.Success -> result.data.also { myContentGlobalEvents.myContentUpdated() }
            is DataResult.Error -> throw result.err
        }
}
