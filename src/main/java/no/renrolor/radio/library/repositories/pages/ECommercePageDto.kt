package no.renrolor.radio.library.repositories.pages

import com.squareup.moshi.JsonClass

/** The e-commerce values of a page's plugs: their product [category], and what [dimension37] holds for the page. */
@JsonClass(generateAdapter = true)
data class ECommercePageDto(
    val category: String,
    val dimension37: String?,
)
