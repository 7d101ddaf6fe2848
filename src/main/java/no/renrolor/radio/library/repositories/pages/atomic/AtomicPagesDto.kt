/*
 * Describes a page returned by the page endpoints, with sections, buttons, images and analytics.
 * Moshi maps the JSON key "_links" to links. publishedTime needs a Date adapter registered on the
 * Moshi instance, because Moshi core has none built in.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class AtomicPagesDto(
    val id: String,
    val publishedTime: Date,
    val userSegment: String?,
    val title: String,
    val image: ImageDto?,
    val imageSquare: ImageDto?,
    val sections: List<SectionDto>,
    @Json(name = "_links") val links: LinksDto,
    val experimentId: String?,
    val variant: Int?,
    val recommendationId: String?,
    val displayType: DisplayType,
    val buttons: List<ButtonDto>,
    val backButton: BackButtonDto?,
    val topImages: TopImagesDto?,
    val analytics: AnalyticsDto,
    val isPersonalised: Boolean?
)
