package no.renrolor.innlogging.library.infrastructure

import no.renrolor.innlogging.core.tokens.Tokens

/** The logged-in user's access token, for authenticated requests. */
interface AuthTokenProvider {
    /** The Authorization header value, or null when no one is logged in or the tokens are unknown. */
    fun getAuthHeader(): String?

    /** Whether the access token has to be refreshed; null when there is none. */
    fun isAccessTokenStale(): Boolean?

    /** New tokens from the login service, or null when that is not possible. */
    suspend fun refreshToken(): Tokens?
}
