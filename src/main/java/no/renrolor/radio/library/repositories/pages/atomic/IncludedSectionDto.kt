/*
 * Describes a page section carrying one included object, its id and its type.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncludedSectionDto(
	val id: String,

	val type: IncludedSectionTypeDto,

	/**
	 * This is the included object
	 */
	val included: IncludedDto
) : SectionDto()
