/*
 * Builds the e-commerce values of plugs. The entry points for live channel sections, favourites
 * and personalised sections all end in mapPlugECommerce. Each one fills name and brand with the
 * same title and sets its own variant.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ChannelSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ECommerceContentUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ECommerceUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoECommerceUi
import no.renrolor.radio.library.repositories.mycontent.FavouriteDto
import no.renrolor.radio.library.repositories.pages.ECommercePageDto
import no.renrolor.radio.library.repositories.pages.ECommerceSectionDto
import no.renrolor.radio.library.repositories.personalised.PersonalisedECommerceSectionDto

/**
 * The e-commerce product of a plug: what it shows ([ECommerceContentUi.id], name, brand, variant),
 * and where: the section's product list, its place in it (from 1) and the page's category. Plugs of a
 * page or section without e-commerce values are no products.
 */
object ECommerceMapper {
    /**
     * The variant that every plug of a live channel section gets.
     */
    private const val VARIANT_LIVE = "live"

    /**
     * Builds the product only when both page and section values exist. The position comes in as a
     * 0-based index and goes out 1-based, so the first plug is 1.
     */
    fun mapPlugECommerce(
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?,
        seriesId: String?,
        id: String,
        position: Int,
        name: String,
        brand: String,
        variant: String,
        dimension42: String? = null,
    ): ECommerceUi =
        if (eCommercePage == null || eCommerceSection == null) {
            // Either value missing means the plug is no product, whatever the other arguments are.
            NoECommerceUi
        } else {
            // The list and dimensions 38 and 39 come from the section, and category and
            // dimension37 from the page. dimension42 is set only when a caller passes it.
            ECommerceContentUi(
                seriesId = seriesId,
                id = id,
                position = position + 1,
                name = name,
                brand = brand,
                list = eCommerceSection.list,
                variant = variant,
                category = eCommercePage.category,
                dimension37 = eCommercePage.dimension37,
                dimension38 = eCommerceSection.dimension38,
                dimension39 = eCommerceSection.dimension39,
                dimension42 = dimension42,
            )
        }

    /**
     * Page and section values are non-null here, so every channel plug gets an ECommerceContentUi.
     * The channel's title serves as both name and brand, and no series id is set.
     */
    fun applyEcommerceToLiveSection(
        section: ChannelSection,
        eCommercePage: ECommercePageDto,
        eCommerceSection: ECommerceSectionDto,
    ): ChannelSection = section.copy(
        plugs = section.plugs.mapIndexed { index, plug ->
            plug.copy(
                ecommerce = mapPlugECommerce(
                    eCommercePage = eCommercePage,
                    eCommerceSection = eCommerceSection,
                    seriesId = null,
                    id = plug.id,
                    position = index,
                    name = plug.title,
                    brand = plug.title,
                    variant = VARIANT_LIVE,
                ),
            )
        },
    )

    fun mapMyContentECommerce(
        favouriteDto: FavouriteDto,
        index: Int,
        contentId: String,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?,
    ): ECommerceUi {
        // The first of podcast, series and programs that is present gives the content.
        val content = favouriteDto.embedded?.let { it.podcast ?: it.series ?: it.programs }
        // No embedded content or title leaves name and brand as empty strings.
        val title = content?.titles?.title.orEmpty()
        return mapPlugECommerce(
            eCommercePage = eCommercePage,
            eCommerceSection = eCommerceSection,
            seriesId = contentId,
            id = contentId,
            position = index,
            name = title,
            brand = title,
            variant = favouriteDto.favouriteContentType.value,
        )
    }

    /**
     * Uses the slug as series id and the fixed variant personalised. dimension42 comes from the
     * personalised section's custom dimensions and is null when any part of that chain is absent.
     */
    fun mapPersonalisedECommerce(
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?,
        personalisedECommerce: PersonalisedECommerceSectionDto?,
        slug: String,
        position: Int,
        id: String,
        name: String,
    ): ECommerceUi = mapPlugECommerce(
        eCommercePage = eCommercePage,
        eCommerceSection = eCommerceSection,
        seriesId = slug,
        id = id,
        position = position,
        name = name,
        brand = name,
        variant = "personalised",
        dimension42 = personalisedECommerce?.productCustomDimensions?.dimension42,
    )
}
