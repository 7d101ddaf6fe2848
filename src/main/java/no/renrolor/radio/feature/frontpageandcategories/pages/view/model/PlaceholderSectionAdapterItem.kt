/*
 * A sealed set of placeholder section items, each a SectionItem, so a when over them can cover
 * every variant without an else branch. Each variant carries the data for its own kind of
 * placeholder slot.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import no.renrolor.radio.library.repositories.pages.ECommercePageDto
import no.renrolor.radio.library.repositories.pages.ECommerceSectionDto

sealed interface PlaceholderSectionAdapterItem : SectionItem {
	/**
	 * MyContent is the only variant with a non-null sectionId and a sectionIndex.
	 */
	data class MyContent(
		val title: String?,
		val eCommercePageDto: ECommercePageDto?,
		val eCommerceSectionDto: ECommerceSectionDto?,
		val pageRecommendationId: String?,
		val sectionIndex: Int,
		val sectionId: String
	) : PlaceholderSectionAdapterItem

	/**
	 * Channels carries only the e-commerce page and section data.
	 */
	data class Channels(
		val eCommercePageDto: ECommercePageDto?,
		val eCommerceSectionDto: ECommerceSectionDto?
	) : PlaceholderSectionAdapterItem

	/**
	 * Personalised and CrossDomain share placeholderType, positionIndex, pageRecommendationId and
	 * title; only Personalised adds e-commerce data.
	 */
	data class Personalised(
		val placeholderType: String?,
		val positionIndex: Int,
		val pageRecommendationId: String?,
		val title: String?,
		val eCommercePageDto: ECommercePageDto?,
		val eCommercePersonalisedDto: ECommerceSectionDto?
	) : PlaceholderSectionAdapterItem

	data class CrossDomain(
		val placeholderType: String?,
		val positionIndex: Int,
		val pageRecommendationId: String?,
		val title: String?
	) : PlaceholderSectionAdapterItem
}
