package no.renrolor.radio.library.repositories.epg

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper
import no.renrolor.radio.library.repositories.channels.models.LiveChannelEpgDto
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import java.util.Date

class EpgRepository(
    private val api: EpgApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /** The programmes of [channelId] on the Norwegian day of [dateTime], whose recent ones can be played from the live buffer. */
    suspend fun getEpgLiveBuffer(channelId: String, dateTime: Date): DataResult<List<LiveChannelEpgDto>> =
        withContext(dispatchers.io) {
            val day = LocalDate(dateTime.time, DateTimeZone.forID("Europe/Oslo"))
            requestHelper.tryRequest { api.getEpg(channelId, day.toString()) }
        }
}
