package no.renrolor.innlogging.library.repository.login

import no.renrolor.innlogging.library.magic.ActivationCodeResponse
import no.renrolor.innlogging.library.magic.CodePollData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {

    /** A code for the user to activate; the challenge is the hash of a verifier that only this device knows. */
    @FormUrlEncoded
    @POST("v1/activationcode")
    suspend fun requestActivationCode(
        @Field("activatorIdentifier") activatorIdentifier: String,
        @Field("activatorChallenge") activatorChallenge: String,
    ): ActivationCodeResponse

    /** 204 while the code is not activated yet, 200 with the tokens once it is. */
    @POST("v1/activationcode/poll")
    suspend fun pollActivationCode(@Body codePollData: CodePollData): Response<TokenResponse>

    @FormUrlEncoded
    @POST("v1/token/refresh")
    suspend fun refreshToken(@Field("refreshToken") refreshToken: String): TokenResponse

    @FormUrlEncoded
    @POST("v1/logout")
    suspend fun logout(@Field("refreshToken") refreshToken: String)
}
