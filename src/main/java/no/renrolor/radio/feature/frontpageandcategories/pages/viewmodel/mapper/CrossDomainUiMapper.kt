/*
 * Turns a cross-domain response into a CrossDomainSection for the front page. mapSection walks the
 * response's plugs in order and hands each one, with its index, to mapPlug. mapPlug picks one of
 * four builders by the plug's type and casts the plug to the matching DTO class. Each builder
 * copies text, links, images, colours and favourite state into a CrossDomainPlug and asks
 * ImpressionMapper for impression data. The section title, the response, the placeholder and
 * lastCached pass through unchanged, so every plug in a section shares the same section-level
 * values.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CROSS_DOMAIN_SECTION_ID
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionablePlugUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.TargetSourceMedium
import no.renrolor.radio.library.navigation.ExternalBrowserNavigation
import no.renrolor.radio.library.repositories.personalised.ArticleCrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.CrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.CrossDomainPlugType
import no.renrolor.radio.library.repositories.personalised.CrossDomainResponse
import no.renrolor.radio.library.repositories.personalised.EpisodeCrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.SeriesCrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.StandaloneCrossDomainPlugDto
import no.renrolor.radio.style.view.ImageLoader

/**
 * Has no state, so its functions can be called from any caller without setup or ordering.
 */
internal object CrossDomainUiMapper {

    /**
     * Builds the section's plug list from crossDomainResponse.plugs and keeps their order.
     * sectionTitle becomes the section title and also goes into every plug's impression.
     * placeholderSection supplies the section's position on the page. lastCached is copied onto
     * every plug. If the response has no plugs, the result is a section with this title and an
     * empty plug list. Any exception thrown while mapping one plug ends the whole call, so no
     * partial section is returned.
     */
    fun mapSection(
        crossDomainResponse: CrossDomainResponse,
        sectionTitle: String,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ): CrossDomainSection {
        // The index from mapIndexed becomes each plug's position in the impression data. For three
        // plugs, the positions are 0, 1 and 2, while all three get the same section index from the
        // placeholder.
        return CrossDomainSection(
            plugs = crossDomainResponse.plugs.mapIndexed { index, crossDomainPlugDto ->
                crossDomainPlugDto.mapPlug(index, sectionTitle, crossDomainResponse, placeholderSection, lastCached)
            },
            title = sectionTitle
        )
    }

    /**
     * Chooses a builder from the DTO's type field and not from its runtime class. Each branch
     * casts this to the DTO class for that type. If the type and the class do not match, the cast
     * throws ClassCastException. A type outside the four handled here reaches the else branch and
     * throws IllegalStateException. Either exception goes up through mapSection to its caller.
     */
    private fun CrossDomainPlugDto.mapPlug(
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) =
        when (type) {
            // Only a plug whose type is Article is cast to ArticleCrossDomainPlugDto.
            CrossDomainPlugType.Article -> createArticle(
                this as ArticleCrossDomainPlugDto,
                position,
                sectionTitle,
                crossDomainResponse,
                placeholderSection,
                lastCached
            )
            // Only a plug whose type is Episode is cast to EpisodeCrossDomainPlugDto.
            CrossDomainPlugType.Episode -> createEpisode(
                this as EpisodeCrossDomainPlugDto,
                position,
                sectionTitle,
                crossDomainResponse,
                placeholderSection,
                lastCached
            )
            // Only a plug whose type is Series is cast to SeriesCrossDomainPlugDto.
            CrossDomainPlugType.Series -> createSeries(
                this as SeriesCrossDomainPlugDto,
                position,
                sectionTitle,
                crossDomainResponse,
                placeholderSection,
                lastCached
            )
            // The StandaloneProgram type maps to StandaloneCrossDomainPlugDto and
            // createStandaloneProgram.
            CrossDomainPlugType.StandaloneProgram -> createStandaloneProgram(
                this as StandaloneCrossDomainPlugDto,
                position,
                sectionTitle,
                crossDomainResponse,
                placeholderSection,
                lastCached
            )
            else -> throw IllegalStateException("Cross domain type not implemented")
        }

    /**
     * Copies an article DTO field by field into a CrossDomainPlug. Opening the plug goes to the
     * target link's href through ExternalBrowserNavigation. Each web image keeps its uri and
     * width. targetSourceMedium is looked up in the UI TargetSourceMedium by the DTO value's name,
     * so the two must have matching constant names or the lookup throws. The colours come from the
     * fargerik block. deleteFavoriteLink is null when the DTO has no deleteFavourite link, while
     * the favourite link is always read.
     */
    private fun createArticle(
        articleCrossDomainPlugDto: ArticleCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) = CrossDomainPlug(
        title = articleCrossDomainPlugDto.title,
        description = articleCrossDomainPlugDto.description,
        contentDescription = articleCrossDomainPlugDto.accessibilityLabel,
        navigation = ExternalBrowserNavigation(articleCrossDomainPlugDto.links.target.href),
        webImages = articleCrossDomainPlugDto.image.webImages.map { imageDto ->
            ImageLoader.Image(url = imageDto.uri, width = imageDto.width)
        },
        impression = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            crossDomainPlugDto = articleCrossDomainPlugDto,
            crossDomainSectionDto = crossDomainResponse,
            sectionIndex = placeholderSection.positionIndex,
            sectionId = CROSS_DOMAIN_SECTION_ID,
            plugPosition = position
        ),
        targetSourceMedium = TargetSourceMedium.valueOf(articleCrossDomainPlugDto.targetSourceMedium.name),
        labels = articleCrossDomainPlugDto.labels,
        cardBackgroundColor = articleCrossDomainPlugDto.fargerik.cardBackground,
        favoriteBackgroundColor = articleCrossDomainPlugDto.fargerik.favoriteBackground,
        iconColor = articleCrossDomainPlugDto.fargerik.icon,
        labelTextColor = articleCrossDomainPlugDto.fargerik.labelText,
        labelBackgroundColor = articleCrossDomainPlugDto.fargerik.labelBackground,
        titleColor = articleCrossDomainPlugDto.fargerik.title,
        textColor = articleCrossDomainPlugDto.fargerik.text,
        favoriteLink = articleCrossDomainPlugDto.links.favourite.href,
        deleteFavoriteLink = articleCrossDomainPlugDto.links.deleteFavourite?.href,
        isFavorite = articleCrossDomainPlugDto.isFavourite,
        lastCached = lastCached
    )

    /**
     * Copies an episode DTO field by field, the same way as createArticle. The target link goes to
     * ExternalBrowserNavigation. Images keep their uri and width. The impression gets the section
     * title, the whole response, the placeholder's positionIndex, CROSS_DOMAIN_SECTION_ID and this
     * plug's position. targetSourceMedium is matched to the UI type by name. deleteFavoriteLink
     * stays null when the episode has no deleteFavourite link.
     */
    private fun createEpisode(
        episodeCrossDomainPlugDto: EpisodeCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) = CrossDomainPlug(
        title = episodeCrossDomainPlugDto.title,
        description = episodeCrossDomainPlugDto.description,
        contentDescription = episodeCrossDomainPlugDto.accessibilityLabel,
        navigation = ExternalBrowserNavigation(episodeCrossDomainPlugDto.links.target.href),
        webImages = episodeCrossDomainPlugDto.image.webImages.map { imageDto ->
            ImageLoader.Image(url = imageDto.uri, width = imageDto.width)
        },
        impression = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            crossDomainPlugDto = episodeCrossDomainPlugDto,
            crossDomainSectionDto = crossDomainResponse,
            sectionIndex = placeholderSection.positionIndex,
            sectionId = CROSS_DOMAIN_SECTION_ID,
            plugPosition = position
        ),
        targetSourceMedium = TargetSourceMedium.valueOf(episodeCrossDomainPlugDto.targetSourceMedium.name),
        labels = episodeCrossDomainPlugDto.labels,
        cardBackgroundColor = episodeCrossDomainPlugDto.fargerik.cardBackground,
        favoriteBackgroundColor = episodeCrossDomainPlugDto.fargerik.favoriteBackground,
        iconColor = episodeCrossDomainPlugDto.fargerik.icon,
        labelTextColor = episodeCrossDomainPlugDto.fargerik.labelText,
        labelBackgroundColor = episodeCrossDomainPlugDto.fargerik.labelBackground,
        titleColor = episodeCrossDomainPlugDto.fargerik.title,
        textColor = episodeCrossDomainPlugDto.fargerik.text,
        favoriteLink = episodeCrossDomainPlugDto.links.favourite.href,
        deleteFavoriteLink = episodeCrossDomainPlugDto.links.deleteFavourite?.href,
        isFavorite = episodeCrossDomainPlugDto.isFavourite,
        lastCached = lastCached
    )

    /**
     * Copies a series DTO into a CrossDomainPlug using the same field mapping as the other
     * builders. Any change to one builder's mapping has to be repeated here for series plugs to
     * look and behave the same. Images are mapped one by one, so an empty webImages list gives a
     * plug with no images. The name lookup for targetSourceMedium throws if the DTO value has no
     * matching constant in the UI type.
     */
    private fun createSeries(
        seriesCrossDomainPlugDto: SeriesCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) = CrossDomainPlug(
        title = seriesCrossDomainPlugDto.title,
        description = seriesCrossDomainPlugDto.description,
        contentDescription = seriesCrossDomainPlugDto.accessibilityLabel,
        navigation = ExternalBrowserNavigation(seriesCrossDomainPlugDto.links.target.href),
        webImages = seriesCrossDomainPlugDto.image.webImages.map { imageDto ->
            ImageLoader.Image(url = imageDto.uri, width = imageDto.width)
        },
        impression = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            crossDomainPlugDto = seriesCrossDomainPlugDto,
            crossDomainSectionDto = crossDomainResponse,
            sectionIndex = placeholderSection.positionIndex,
            sectionId = CROSS_DOMAIN_SECTION_ID,
            plugPosition = position
        ),
        targetSourceMedium = TargetSourceMedium.valueOf(seriesCrossDomainPlugDto.targetSourceMedium.name),
        labels = seriesCrossDomainPlugDto.labels,
        cardBackgroundColor = seriesCrossDomainPlugDto.fargerik.cardBackground,
        favoriteBackgroundColor = seriesCrossDomainPlugDto.fargerik.favoriteBackground,
        iconColor = seriesCrossDomainPlugDto.fargerik.icon,
        labelTextColor = seriesCrossDomainPlugDto.fargerik.labelText,
        labelBackgroundColor = seriesCrossDomainPlugDto.fargerik.labelBackground,
        titleColor = seriesCrossDomainPlugDto.fargerik.title,
        textColor = seriesCrossDomainPlugDto.fargerik.text,
        favoriteLink = seriesCrossDomainPlugDto.links.favourite.href,
        deleteFavoriteLink = seriesCrossDomainPlugDto.links.deleteFavourite?.href,
        isFavorite = seriesCrossDomainPlugDto.isFavourite,
        lastCached = lastCached
    )

    /**
     * Copies a standalone program DTO the same way as the other three builders. The navigation
     * target, images, impression data, colours from fargerik, labels, favourite links and
     * isFavourite come from this DTO, and lastCached comes from the section call. The impression
     * uses CROSS_DOMAIN_SECTION_ID as the section id, as every plug in this mapper does.
     */
    private fun createStandaloneProgram(
        standaloneCrossDomainPlugDto: StandaloneCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) = CrossDomainPlug(
        title = standaloneCrossDomainPlugDto.title,
        description = standaloneCrossDomainPlugDto.description,
        contentDescription = standaloneCrossDomainPlugDto.accessibilityLabel,
        navigation = ExternalBrowserNavigation(standaloneCrossDomainPlugDto.links.target.href),
        webImages = standaloneCrossDomainPlugDto.image.webImages.map { imageDto ->
            ImageLoader.Image(url = imageDto.uri, width = imageDto.width)
        },
        impression = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            crossDomainPlugDto = standaloneCrossDomainPlugDto,
            crossDomainSectionDto = crossDomainResponse,
            sectionIndex = placeholderSection.positionIndex,
            sectionId = CROSS_DOMAIN_SECTION_ID,
            plugPosition = position
        ),
        targetSourceMedium = TargetSourceMedium.valueOf(standaloneCrossDomainPlugDto.targetSourceMedium.name),
        labels = standaloneCrossDomainPlugDto.labels,
        cardBackgroundColor = standaloneCrossDomainPlugDto.fargerik.cardBackground,
        favoriteBackgroundColor = standaloneCrossDomainPlugDto.fargerik.favoriteBackground,
        iconColor = standaloneCrossDomainPlugDto.fargerik.icon,
        labelTextColor = standaloneCrossDomainPlugDto.fargerik.labelText,
        labelBackgroundColor = standaloneCrossDomainPlugDto.fargerik.labelBackground,
        titleColor = standaloneCrossDomainPlugDto.fargerik.title,
        textColor = standaloneCrossDomainPlugDto.fargerik.text,
        favoriteLink = standaloneCrossDomainPlugDto.links.favourite.href,
        deleteFavoriteLink = standaloneCrossDomainPlugDto.links.deleteFavourite?.href,
        isFavorite = standaloneCrossDomainPlugDto.isFavourite,
        lastCached = lastCached
    )
}
