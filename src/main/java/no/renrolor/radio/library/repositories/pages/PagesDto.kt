package no.renrolor.radio.library.repositories.pages

import com.squareup.moshi.JsonClass

/** A front page or category page: its sections, top to bottom. */
@JsonClass(generateAdapter = true)
data class PagesDto(
    val id: String,
    val title: String,
    val recommendationId: String?,
    val eCommerce: ECommercePageDto?,
    val sections: List<PagesSectionDto>,
)
