/*
 * Pairs an image id with a list of CrossDomainImageInfo entries; both are required.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Image(
    val id: String,
    val webImages: List<CrossDomainImageInfo>
)
