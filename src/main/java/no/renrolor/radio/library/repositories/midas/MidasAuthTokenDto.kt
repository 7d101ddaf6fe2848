/*
 * Response body of the token call; either field may arrive null.
 */
package no.renrolor.radio.library.repositories.midas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MidasAuthTokenDto(
    val token: String?,
    val message: String?,
)
