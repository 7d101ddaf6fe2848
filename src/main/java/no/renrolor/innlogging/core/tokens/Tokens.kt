package no.renrolor.innlogging.core.tokens

/** How long before its expiry an access token counts as stale, so that it is refreshed in time. */
private const val STALE_MARGIN_MILLIS = 60_000L

data class Tokens(
    val accessToken: String,
    val refreshToken: String,
    val expiresAtMillis: Long,
) {
    val authHeader: String
        get() = "Bearer $accessToken"

    val isTokenStale: Boolean
        get() = System.currentTimeMillis() >= expiresAtMillis - STALE_MARGIN_MILLIS
}
