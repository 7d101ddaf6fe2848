package no.renrolor.mobil.radio.koinmodules.login

import kotlinx.coroutines.runBlocking
import no.renrolor.innlogging.library.infrastructure.AuthTokenProvider
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the logged-in user's access token with each request, refreshing it first when it is stale or unknown. */
class AuthHeaderInterceptor(private val authTokenProvider: AuthTokenProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        synchronized(this) {
            if (authTokenProvider.isAccessTokenStale() != false) {
                runBlocking { authTokenProvider.refreshToken() }
            }
        }
        val authHeader = authTokenProvider.getAuthHeader() ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", authHeader).build())
    }
}
