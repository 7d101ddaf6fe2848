/*
 * JSON entry holding two required strings, identifier and verifier.
 */
package no.renrolor.innlogging.library.magic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Activator(
    val identifier: String,
    val verifier: String,
)
