/*
 * Moshi models of the category pages response. It is a list of pages, each with an id, a title, a
 * self link under _links and optional web images in several widths.
 */
package no.renrolor.radio.library.repositories.categories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The category pages of the radio, in the order they are listed. */
@JsonClass(generateAdapter = true)
data class CategoryDto(val pages: List<CategoryPagesDto>) {

    /**
     * links is read from the JSON key _links. Because the field is non-null, a page without that
     * key fails to parse.
     */
    @JsonClass(generateAdapter = true)
    data class CategoryPagesDto(
        val id: String,
        val title: String,
        @Json(name = "_links") val links: LinksDto,
        val image: CategoryImagesDto?,
    )

    @JsonClass(generateAdapter = true)
    data class LinksDto(val self: LinkDto)

    @JsonClass(generateAdapter = true)
    data class LinkDto(val href: String)

    /**
     * image may be null, but when it is present, webImages is required.
     */
    @JsonClass(generateAdapter = true)
    data class CategoryImagesDto(val webImages: List<ImageInfo>)

    @JsonClass(generateAdapter = true)
    data class ImageInfo(
        val uri: String,
        val width: Int,
    )
}
