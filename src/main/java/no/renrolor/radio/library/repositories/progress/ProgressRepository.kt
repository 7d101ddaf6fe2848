package no.renrolor.radio.library.repositories.progress

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper

/** The user's listening progress (called with the user's token). */
class ProgressRepository(
    private val authenticatedApi: ProgressApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /** The episode of the series or podcast [id] ([type]: "series", "podcast") that the user has begun and not finished. */
    suspend fun getHighLightedEpisodeWithIncompleteEpisodeLink(type: String, id: String): DataResult<HighlightedEpisodeDto?> =
        withContext(dispatchers.io) { requestHelper.tryRequest { authenticatedApi.getHighlightedEpisode(type, id) } }

    suspend fun getProgress(url: String): DataResult<ProgressDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { authenticatedApi.getProgress(url) } }
}
