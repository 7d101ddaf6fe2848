/*
 * SectionDto subtype carrying an id, a section type and a nested PlaceholderDto, all non-null.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaceholderSectionDto(
    val id: String,
    val type: IncludedSectionTypeDto,
    val placeholder: PlaceholderDto
) : SectionDto()
