/*
 * Pairs a required activation code with an activators list that may be null.
 */
package no.renrolor.innlogging.library.magic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CodePollData(
    val activationCode: String,
    val activators: List<Activator>?
)
