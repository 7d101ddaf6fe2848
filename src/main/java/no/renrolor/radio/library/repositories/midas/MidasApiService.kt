/*
 * Retrofit call that posts a request token as JSON to the relative path token and returns the
 * parsed Midas token response.
 */
package no.renrolor.radio.library.repositories.midas

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface MidasApiService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("token")
    suspend fun getToken(@Body requestDto: MidasAuthTokenRequestDto): MidasAuthTokenDto
}
