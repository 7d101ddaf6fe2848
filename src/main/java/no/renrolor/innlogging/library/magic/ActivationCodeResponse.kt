/*
 * JSON body pairing a residency-verification flag with nested ActivationData, both fields
 * required.
 */
package no.renrolor.innlogging.library.magic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivationCodeResponse(
    val requiresResidencyVerification: Boolean,
    val activationData: ActivationData
)
