/*
 * Link with a required href and a required templated flag.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TemplatedLinkDto(
    val href: String,
    val templated: Boolean
)
