package no.renrolor.radio.library.repositories.pages

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper

class PagesRepository(
    private val api: PagesApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /** The page at [pagesRepoUrl], the link of a front page or category page. */
    suspend fun getSectionsWithUrl(pagesRepoUrl: String): DataResult<PagesDto> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.getPage(pagesRepoUrl) } }
}
