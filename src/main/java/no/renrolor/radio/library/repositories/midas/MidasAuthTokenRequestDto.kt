/*
 * Body of the token request, where env is main unless a caller passes another value.
 */
package no.renrolor.radio.library.repositories.midas

internal data class MidasAuthTokenRequestDto(
    val env: String = "main",
    val token: String,
)
