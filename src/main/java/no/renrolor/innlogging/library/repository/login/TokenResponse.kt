package no.renrolor.innlogging.library.repository.login

import no.renrolor.innlogging.core.tokens.Tokens
import no.renrolor.innlogging.library.model.IdentityResponse

/** The login service's answer to a completed login or a token refresh. */
data class TokenResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Long,
    val userId: String,
    val identities: List<IdentityResponse>?,
) {
    fun toTokens(): Tokens =
        Tokens(accessToken, refreshToken, expiresAtMillis = System.currentTimeMillis() + expiresIn * 1000)
}
