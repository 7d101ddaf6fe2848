package no.renrolor.radio.library.repositories.channels

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import no.renrolor.radio.library.repositories.channels.models.LiveChannelDto
import no.renrolor.radio.library.repositories.channels.models.LiveElementDto

class ChannelsRepository(
    private val api: ChannelsApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers
) {
    /** The live channels, district channels included, each with the programme on air now. */
    suspend fun getLiveChannels(): DataResult<List<LiveChannelDto>> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest { api.getLiveChannels() }
        }

    /** What was played on [channelId] (music, index points) within its live buffer. */
    suspend fun getLiveElements(channelId: String): DataResult<List<LiveElementDto>> =
        withContext(dispatchers.io) {
            requestHelper.tryRequest { api.getLiveElements(channelId) }
        }
}
