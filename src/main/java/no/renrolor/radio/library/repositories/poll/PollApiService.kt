/*
 * Retrofit endpoints for live polls. They list all polls, fetch one channel's programme polls with
 * their results, and post a vote.
 */
package no.renrolor.radio.library.repositories.poll

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PollApiService {
    @GET(value = "/radio/polls/live")
    suspend fun getLiveAllPolls(): LiveAllPollsDto

    @GET(value = "/radio/polls/channels/{channelId}")
    suspend fun getLiveProgramPolls(@Path("channelId") channelId: String): LiveProgramPollsResultDto

    /**
     * The body is a VoteDto naming the chosen alternative, and the reply is that single poll's
     * result.
     */
    @POST(value = "/radio/polls/{interactionId}/votes")
    suspend fun vote(@Path("interactionId") interactionId: Int, @Body vote: VoteDto): LivePollResultDto
}
