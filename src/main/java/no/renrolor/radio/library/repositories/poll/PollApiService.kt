package no.renrolor.radio.library.repositories.poll

import retrofit2.http.GET

interface PollApiService {
    @GET(value = "/radio/polls/live")
    suspend fun getLiveAllPolls(): LiveAllPollsDto
}
