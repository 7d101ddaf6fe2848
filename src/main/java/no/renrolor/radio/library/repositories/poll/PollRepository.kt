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

    /** The polls of the programme on the live channel [channelId], with their results. */
    suspend fun getLiveProgramPolls(channelId: String): DataResult<LiveProgramPollsResultDto> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest { api.getLiveProgramPolls(channelId) }
        }

    /** Gives one vote to [alternativeId] of the poll [interactionId]; the poll's results after it. */
    suspend fun vote(interactionId: Int, alternativeId: Int): DataResult<LivePollResultDto> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest { api.vote(interactionId, VoteDto(alternativeId)) }
        }
}
