/*
 * Retrofit endpoints for the live channel list and for one channel's live elements.
 */
package no.renrolor.radio.library.repositories.channels

import no.renrolor.radio.library.repositories.channels.models.LiveChannelDto
import no.renrolor.radio.library.repositories.channels.models.LiveElementDto
import retrofit2.http.GET
import retrofit2.http.Path

interface ChannelsApiService {
    /**
     * The leading slash resolves this path from the host root of the base URL, unlike the relative
     * paths in CategoriesApiService.
     */
    @GET(value = "/radio/channels/live")
    suspend fun getLiveChannels(): List<LiveChannelDto>

    /**
     * Retrofit inserts channelId into the path URL-encoded.
     */
    @GET(value = "/radio/channels/{channelId}/liveelements")
    suspend fun getLiveElements(@Path(value = "channelId") channelId: String): List<LiveElementDto>
}
