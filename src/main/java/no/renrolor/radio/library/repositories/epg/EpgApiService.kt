package no.renrolor.radio.library.repositories.epg

import no.renrolor.radio.library.repositories.channels.models.LiveChannelEpgDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EpgApiService {
    /** The programmes of [channelId] on [date] (yyyy-MM-dd, Norwegian time). */
    @GET(value = "/radio/epg/{channelId}")
    suspend fun getEpg(@Path(value = "channelId") channelId: String, @Query("date") date: String): List<LiveChannelEpgDto>
}
