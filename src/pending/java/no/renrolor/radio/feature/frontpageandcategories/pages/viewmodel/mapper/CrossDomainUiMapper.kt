package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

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

internal object CrossDomainUiMapper {

    fun mapSection(
        crossDomainResponse: CrossDomainResponse,
        sectionTitle: String,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ): CrossDomainSection {
        return CrossDomainSection(
            plugs = crossDomainResponse.plugs.mapIndexed { index, crossDomainPlugDto ->
                crossDomainPlugDto.mapPlug(index, sectionTitle, crossDomainResponse, placeholderSection, lastCached)
            },
            title = sectionTitle
        )
    }

    private fun CrossDomainPlugDto.mapPlug(
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) =
        when (type) {
            CrossDomainPlugType.Article -> createArticle(
                this as ArticleCrossDomainPlugDto,
                position,
                sectionTitle,
                crossDomainResponse,
                placeholderSection,
                lastCached
            )
            CrossDomainPlugType.Episode -> createEpisode(
                this as EpisodeCrossDomainPlugDto,
                position,
                sectionTitle,
                crossDomainResponse,
                placeholderSection,
                lastCached
            )
            CrossDomainPlugType.Series -> createSeries(
                this as SeriesCrossDomainPlugDto,
                position,
                sectionTitle,
                crossDomainResponse,
                placeholderSection,
                lastCached
            )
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

    private fun createArticle(
        articleCrossDomainPlugDto: ArticleCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) = CrossDomainPlug(
        heading = articleCrossDomainPlugDto.title,
        description = articleCrossDomainPlugDto.description,
        contentDescription = articleCrossDomainPlugDto.accessibilityLabel,
        target = ExternalBrowserNavigation(articleCrossDomainPlugDto.links.target.href),
        images = articleCrossDomainPlugDto.image.webImages.map { imageDto ->
            ImageLoader.Image(url = imageDto.uri, width = imageDto.width)
        },
        trackableModel = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            plugDto = articleCrossDomainPlugDto,
            crossDomainResponse = crossDomainResponse,
            placeholderSection = placeholderSection,
            index = position
        ),
        targetSourceMedium = TargetSourceMedium.valueOf(articleCrossDomainPlugDto.targetSourceMedium.name),
        tags = articleCrossDomainPlugDto.labels,
        backgroundColor = articleCrossDomainPlugDto.fargerik.cardBackground,
        backgroundColorFavorite = articleCrossDomainPlugDto.fargerik.favoriteBackground,
        favouriteIcon = articleCrossDomainPlugDto.fargerik.icon,
        favouriteText = articleCrossDomainPlugDto.fargerik.labelText,
        favouriteLabelBackground = articleCrossDomainPlugDto.fargerik.labelBackground,
        title = articleCrossDomainPlugDto.fargerik.title,
        titleText = articleCrossDomainPlugDto.fargerik.text,
        addFavouriteHref = articleCrossDomainPlugDto.links.favourite.href,
        removeFavouriteHref = articleCrossDomainPlugDto.links.deleteFavourite?.href,
        isFavouriteInitial = articleCrossDomainPlugDto.isFavourite,
        receivedEpochTimeSeconds = lastCached
    )

    private fun createEpisode(
        episodeCrossDomainPlugDto: EpisodeCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) = CrossDomainPlug(
        heading = episodeCrossDomainPlugDto.title,
        description = episodeCrossDomainPlugDto.description,
        contentDescription = episodeCrossDomainPlugDto.accessibilityLabel,
        target = ExternalBrowserNavigation(episodeCrossDomainPlugDto.links.target.href),
        images = episodeCrossDomainPlugDto.image.webImages.map { imageDto ->
            ImageLoader.Image(url = imageDto.uri, width = imageDto.width)
        },
        trackableModel = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            plugDto = episodeCrossDomainPlugDto,
            crossDomainResponse = crossDomainResponse,
            placeholderSection = placeholderSection,
            index = position
        ),
        targetSourceMedium = TargetSourceMedium.valueOf(episodeCrossDomainPlugDto.targetSourceMedium.name),
        tags = episodeCrossDomainPlugDto.labels,
        backgroundColor = episodeCrossDomainPlugDto.fargerik.cardBackground,
        backgroundColorFavorite = episodeCrossDomainPlugDto.fargerik.favoriteBackground,
        favouriteIcon = episodeCrossDomainPlugDto.fargerik.icon,
        favouriteText = episodeCrossDomainPlugDto.fargerik.labelText,
        favouriteLabelBackground = episodeCrossDomainPlugDto.fargerik.labelBackground,
        title = episodeCrossDomainPlugDto.fargerik.title,
        titleText = episodeCrossDomainPlugDto.fargerik.text,
        addFavouriteHref = episodeCrossDomainPlugDto.links.favourite.href,
        removeFavouriteHref = episodeCrossDomainPlugDto.links.deleteFavourite?.href,
        isFavouriteInitial = episodeCrossDomainPlugDto.isFavourite,
        receivedEpochTimeSeconds = lastCached
    )

    private fun createSeries(
        seriesCrossDomainPlugDto: SeriesCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) = CrossDomainPlug(
        heading = seriesCrossDomainPlugDto.title,
        description = seriesCrossDomainPlugDto.description,
        contentDescription = seriesCrossDomainPlugDto.accessibilityLabel,
        target = ExternalBrowserNavigation(seriesCrossDomainPlugDto.links.target.href),
        images = seriesCrossDomainPlugDto.image.webImages.map { imageDto ->
            ImageLoader.Image(url = imageDto.uri, width = imageDto.width)
        },
        trackableModel = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            plugDto = seriesCrossDomainPlugDto,
            crossDomainResponse = crossDomainResponse,
            placeholderSection = placeholderSection,
            index = position
        ),
        targetSourceMedium = TargetSourceMedium.valueOf(seriesCrossDomainPlugDto.targetSourceMedium.name),
        tags = seriesCrossDomainPlugDto.labels,
        backgroundColor = seriesCrossDomainPlugDto.fargerik.cardBackground,
        backgroundColorFavorite = seriesCrossDomainPlugDto.fargerik.favoriteBackground,
        favouriteIcon = seriesCrossDomainPlugDto.fargerik.icon,
        favouriteText = seriesCrossDomainPlugDto.fargerik.labelText,
        favouriteLabelBackground = seriesCrossDomainPlugDto.fargerik.labelBackground,
        title = seriesCrossDomainPlugDto.fargerik.title,
        titleText = seriesCrossDomainPlugDto.fargerik.text,
        addFavouriteHref = seriesCrossDomainPlugDto.links.favourite.href,
        removeFavouriteHref = seriesCrossDomainPlugDto.links.deleteFavourite?.href,
        isFavouriteInitial = seriesCrossDomainPlugDto.isFavourite,
        receivedEpochTimeSeconds = lastCached
    )

    private fun createStandaloneProgram(
        standaloneCrossDomainPlugDto: StandaloneCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        crossDomainResponse: CrossDomainResponse,
        placeholderSection: PlaceholderSectionAdapterItem.CrossDomain,
        lastCached: Long
    ) = CrossDomainPlug(
        heading = standaloneCrossDomainPlugDto.title,
        description = standaloneCrossDomainPlugDto.description,
        contentDescription = standaloneCrossDomainPlugDto.accessibilityLabel,
        target = ExternalBrowserNavigation(standaloneCrossDomainPlugDto.links.target.href),
        images = standaloneCrossDomainPlugDto.image.webImages.map { imageDto ->
            ImageLoader.Image(url = imageDto.uri, width = imageDto.width)
        },
        trackableModel = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            plugDto = standaloneCrossDomainPlugDto,
            crossDomainResponse = crossDomainResponse,
            placeholderSection = placeholderSection,
            index = position
        ),
        targetSourceMedium = TargetSourceMedium.valueOf(standaloneCrossDomainPlugDto.targetSourceMedium.name),
        tags = standaloneCrossDomainPlugDto.labels,
        backgroundColor = standaloneCrossDomainPlugDto.fargerik.cardBackground,
        backgroundColorFavorite = standaloneCrossDomainPlugDto.fargerik.favoriteBackground,
        favouriteIcon = standaloneCrossDomainPlugDto.fargerik.icon,
        favouriteText = standaloneCrossDomainPlugDto.fargerik.labelText,
        favouriteLabelBackground = standaloneCrossDomainPlugDto.fargerik.labelBackground,
        title = standaloneCrossDomainPlugDto.fargerik.title,
        titleText = standaloneCrossDomainPlugDto.fargerik.text,
        addFavouriteHref = standaloneCrossDomainPlugDto.links.favourite.href,
        removeFavouriteHref = standaloneCrossDomainPlugDto.links.deleteFavourite?.href,
        isFavouriteInitial = standaloneCrossDomainPlugDto.isFavourite,
        receivedEpochTimeSeconds = lastCached
    )
}
