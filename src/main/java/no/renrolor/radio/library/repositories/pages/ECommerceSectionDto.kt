package no.renrolor.radio.library.repositories.pages

import com.squareup.moshi.JsonClass

/** The e-commerce values of a section's plugs: the product [list] they are shown in, and dimensions 38 and 39. */
@JsonClass(generateAdapter = true)
data class ECommerceSectionDto(
    val list: String,
    val dimension38: String?,
    val dimension39: String?,
)
