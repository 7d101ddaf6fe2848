package no.renrolor.radio.library.repositories.categories

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Series, podcasts and programmes sorted by title. */
@JsonClass(generateAdapter = true)
data class AlphabeticalProgramsDto(val programs: List<AlphabeticalProgramDto>) {
    /** [type]: "series", "podcast" or "program"; [links]'s self is its catalog link. */
    @JsonClass(generateAdapter = true)
    data class AlphabeticalProgramDto(
        val title: String,
        val type: String,
        @Json(name = "_links") val links: CategoryDto.LinksDto,
        val image: CategoryDto.CategoryImagesDto?,
    )
}
