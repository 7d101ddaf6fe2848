/*
 * Moshi model for the personalised response with nullable plugs, an e-commerce section and a
 * recommendation id.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalisedResponse (
    val plugs: List<PersonalisedPlugDto>?,
    val eCommerce: PersonalisedECommerceSectionDto?,
    val recommendationId: String?
)
