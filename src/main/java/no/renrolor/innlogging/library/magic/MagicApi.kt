package no.renrolor.innlogging.library.magic

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Url

interface MagicApi {
    /** Approves, as the logged-in user, the login that a nearby device offers at [url]: 200 done, 202 a next step. */
    @POST
    suspend fun verify(@Url url: String): Response<VerifyResponse>
}
