package no.renrolor.radio.library.repositories.poll

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper

class PollRepository(
    private val api: PollApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers
) {
    /** The live polls of every series and podcast that has them. */
    suspend fun getLiveAllPolls(): DataResult<LiveAllPollsDto> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest { api.getLiveAllPolls() }
        }
}
