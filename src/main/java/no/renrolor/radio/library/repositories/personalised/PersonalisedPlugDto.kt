/*
 * Holds one personalised plug read from JSON. Every field is required except eCommerce, and links
 * is read from the "_links" key.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalisedPlugDto(
    val type: String,
    val contentId: String,
    val title: String,
    val description: String,
    val accessibilityLabel: String,
    val image: PersonalisedImagesDto,
    val eCommerce: ECommerceDto?,
    @Json(name = "_links") val links: LinksDto,
    val analytics: PersonalizedPlugAnalyticsDto
)
