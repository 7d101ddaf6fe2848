/*
 * Loads one catalog programme or episode through ProgramApiService on the io dispatcher. It
 * returns the answer as the DataResult from requestHelper.tryRequest.
 */
package no.renrolor.radio.library.repositories.program

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import no.renrolor.radio.library.repositories.program.model.ProgramWrapperDto

/**
 * All three collaborators are injected, and this class keeps no state of its own.
 */
class ProgramRepository(
    private val api: ProgramApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers
) {
    /** The programme or episode at the catalog link [url] ("/radio/catalog/programs/{id}", ...). */
    suspend fun getProgramByUrl(url: String): DataResult<ProgramWrapperDto> =
        withContext(dispatchers.io) {
            // The link is handed over unchanged, so callers pass a catalog link, not a bare id.
            requestHelper.tryRequest { api.getProgramByUrl(url) }
        }
}
