/*
 * Holds the link set read from the JSON key _links as the property links.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkDto(
    @Json(name="_links")
    val links: LinkLinkDto
)
