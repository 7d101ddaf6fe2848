/*
 * Fetches series, seasons and episode lists by catalog link on the io dispatcher. Each call goes
 * through requestHelper.tryRequest, and the caller receives its DataResult. It keeps no state, and
 * each method is one request to SeriesApiService.
 */
package no.renrolor.radio.library.repositories.series

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import no.renrolor.radio.library.repositories.series.model.EpisodesDto
import no.renrolor.radio.library.repositories.series.model.SeasonWrapperDto
import no.renrolor.radio.library.repositories.series.model.SeriesWrapperDto

/** Series, podcasts, their seasons and episodes, from the catalog links of the navigations. */
class SeriesRepository(
    private val api: SeriesApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /**
     * The link goes unchanged into the request as its URL.
     */
    suspend fun getSeriesByLink(seriesLink: String): DataResult<SeriesWrapperDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.getSeries(seriesLink) } }

    /** A season of a podcast's umbrella, or of a series. */
    suspend fun getUmbrellaSeasonByUrl(seasonUrl: String): DataResult<SeasonWrapperDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.getSeason(seasonUrl) } }

    /**
     * Makes the same getSeason request as getUmbrellaSeasonByUrl, so both give the season with its
     * embedded episodes.
     */
    suspend fun getSeasonEpisodesByUrl(seasonUrl: String): DataResult<SeasonWrapperDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.getSeason(seasonUrl) } }

    /**
     * The result's embedded list may be null when the response has no "_embedded" object.
     */
    suspend fun getEpisodesByUrl(episodesUrl: String): DataResult<EpisodesDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.getEpisodes(episodesUrl) } }
}
