package no.renrolor.radio.library.repositories.newsatom

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper

class NewsAtomRepository(
    private val api: NewsAtomApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers
) {
    /** The latest news atoms, newest first, and the clip that closes them. */
    suspend fun getNewsAtoms(): DataResult<NewsAtomPlaylistDto> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest { api.getNewsAtoms() }
        }

    /** The atoms among [ids] that have been heard. */
    suspend fun getNewsAtomProgress(ids: List<String>): DataResult<List<NewsAtomProgressDto>> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest { api.getNewsAtomProgress(ids.joinToString(",")) }
        }
}
