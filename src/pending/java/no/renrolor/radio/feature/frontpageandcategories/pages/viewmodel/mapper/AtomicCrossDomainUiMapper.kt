/*
 * Turns a personalised cross-domain recommendation response into the UI models for one atomic
 * front-page section. mapSection walks the response's plugs in order, wraps each in a Content
 * entry, and passes each plug to mapPlug, which picks a builder by the plug's declared type. The
 * four builders fill the same plug UI model from their DTO subtype: an external-browser action
 * from the target link, an impression record built by ImpressionMapper, images, fargerik colours,
 * favourite links and the cache time. The object holds no state, so calls can come in any order;
 * section title, index, id and cache time are passed down to every plug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.TargetSourceMedium
import no.renrolor.radio.library.navigation.ExternalBrowserNavigation
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.library.repositories.personalised.ArticleCrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.CrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.CrossDomainPlugType
import no.renrolor.radio.library.repositories.personalised.CrossDomainResponse
import no.renrolor.radio.library.repositories.personalised.EpisodeCrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.SeriesCrossDomainPlugDto
import no.renrolor.radio.library.repositories.personalised.StandaloneCrossDomainPlugDto
import no.renrolor.radio.style.view.ImageLoader

object AtomicCrossDomainUiMapper {
    /**
     * The section model's id and its recommendationId both come from the response's
     * recommendationId, while sectionId reaches only each plug's impression data. Position is the
     * zero-based mapIndexed index: a response with three plugs at section index 2 gives plugs
     * positions 0, 1 and 2, each tagged with sectionIndex 2. Each Content's id and key are the
     * plug's contentId, so two plugs sharing a contentId give entries with equal keys. The entry's
     * action is None because navigation is set on the plug model instead. An empty plug list gives
     * a section with no entries.
     */
    fun mapSection(
        crossDomainResponse: CrossDomainResponse,
        sectionTitle: String,
        lastCached: Long,
        sectionIndex: Int,
        sectionId: String,
    ) = AtomicCrossDomainSectionUiModel(
        title = sectionTitle,
        id = crossDomainResponse.recommendationId,
        position = sectionIndex,
        recommendationId = crossDomainResponse.recommendationId,
        entries = crossDomainResponse.plugs.mapIndexed { index, crossDomainPlugDto ->
            Content(
                id = crossDomainPlugDto.contentId,
                key = crossDomainPlugDto.contentId,
                action = Action.None,
                plug = mapPlug(crossDomainPlugDto, index, sectionTitle, crossDomainResponse, lastCached, sectionId, sectionIndex),
            )
        },
    )

    /**
     * Dispatches on the type field, not the runtime class: each branch casts to the matching DTO
     * subtype, so a plug whose type disagrees with its class throws ClassCastException. Any type
     * other than the four handled ones reaches error(), which throws IllegalStateException;
     * mapSection does not catch it, so one such plug stops the whole section from mapping.
     */
    private fun mapPlug(
        crossDomainPlugDto: CrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        section: CrossDomainResponse,
        lastCached: Long,
        sectionId: String,
        sectionIndex: Int,
    ) = when (crossDomainPlugDto.type) {
        CrossDomainPlugType.Episode -> createEpisode(crossDomainPlugDto as EpisodeCrossDomainPlugDto, position, sectionTitle, section, lastCached, sectionId, sectionIndex)
        CrossDomainPlugType.Series -> createSeries(crossDomainPlugDto as SeriesCrossDomainPlugDto, position, sectionTitle, section, lastCached, sectionId, sectionIndex)
        CrossDomainPlugType.StandaloneProgram -> createStandaloneProgram(crossDomainPlugDto as StandaloneCrossDomainPlugDto, position, sectionTitle, section, lastCached, sectionId, sectionIndex)
        CrossDomainPlugType.Article -> createArticle(crossDomainPlugDto as ArticleCrossDomainPlugDto, position, sectionTitle, section, lastCached, sectionId, sectionIndex)
        else -> error("Cross domain type not implemented")
    }

    /**
     * Builds the plug model for an article, whose action opens the target link in the external
     * browser. The target-source medium is converted by constant name, so valueOf throws
     * IllegalArgumentException if the UI TargetSourceMedium has no constant with the DTO value's
     * name. The fargerik labelText, title and text become iconDescription, iconTitle and
     * iconDescriptionText. The add-favourite link is read without a null check.
     */
    private fun createArticle(
        plug: ArticleCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        section: CrossDomainResponse,
        lastCached: Long,
        sectionId: String,
        sectionIndex: Int,
    ) = AtomicCrossDomainPlugUiModel(
        title = plug.title,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        action = ExternalBrowserNavigation(plug.links.target.href),
        impressionable = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            plug = plug,
            section = section,
            position = position,
            sectionIndex = sectionIndex,
            id = sectionId,
        ),
        images = plug.image.webImages.map {
            // One ImageLoader.Image per web image, in the DTO's order, with URI and width copied
            // unchanged; an empty list gives no images.
            ImageLoader.Image(url = it.uri, widthInPixels = it.width)
        },
        targetSourceMedium = TargetSourceMedium.valueOf(plug.targetSourceMedium.name),
        labels = plug.labels,
        cardBackground = plug.fargerik.cardBackground,
        favoriteBackground = plug.fargerik.favoriteBackground,
        labelBackground = plug.fargerik.labelBackground,
        icon = plug.fargerik.icon,
        iconDescription = plug.fargerik.labelText,
        iconTitle = plug.fargerik.title,
        iconDescriptionText = plug.fargerik.text,
        favouriteAddHref = plug.links.favourite.href,
        // Articles without an explicit delete link leave it unset
        favouriteDeleteHref = plug.links.deleteFavourite?.href,
        isFavourite = plug.isFavourite,
        cacheTimeMillis = lastCached,
    )

    /**
     * Fills the same fields in the same way as createArticle, from an episode DTO; a mapping
     * change made in only one of the four builders would make plugs of different types render or
     * report differently.
     */
    private fun createEpisode(
        plug: EpisodeCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        section: CrossDomainResponse,
        lastCached: Long,
        sectionId: String,
        sectionIndex: Int,
    ) = AtomicCrossDomainPlugUiModel(
        title = plug.title,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        action = ExternalBrowserNavigation(plug.links.target.href),
        impressionable = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            plug = plug,
            section = section,
            position = position,
            sectionIndex = sectionIndex,
            id = sectionId,
        ),
        images = plug.image.webImages.map {
            // Same per-image mapping as the article builder: URI and width unchanged, order kept.
            ImageLoader.Image(url = it.uri, widthInPixels = it.width)
        },
        targetSourceMedium = TargetSourceMedium.valueOf(plug.targetSourceMedium.name),
        labels = plug.labels,
        cardBackground = plug.fargerik.cardBackground,
        favoriteBackground = plug.fargerik.favoriteBackground,
        labelBackground = plug.fargerik.labelBackground,
        icon = plug.fargerik.icon,
        iconDescription = plug.fargerik.labelText,
        iconTitle = plug.fargerik.title,
        iconDescriptionText = plug.fargerik.text,
        favouriteAddHref = plug.links.favourite.href,
        favouriteDeleteHref = plug.links.deleteFavourite?.href,
        isFavourite = plug.isFavourite,
        cacheTimeMillis = lastCached,
    )

    /**
     * Series plugs also open in the external browser, since the action is built from the target
     * link exactly as for the other types; the impression record carries sectionId as its id plus
     * the plug's position and the section index.
     */
    private fun createSeries(
        plug: SeriesCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        section: CrossDomainResponse,
        lastCached: Long,
        sectionId: String,
        sectionIndex: Int,
    ) = AtomicCrossDomainPlugUiModel(
        title = plug.title,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        action = ExternalBrowserNavigation(plug.links.target.href),
        impressionable = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            plug = plug,
            section = section,
            position = position,
            sectionIndex = sectionIndex,
            id = sectionId,
        ),
        images = plug.image.webImages.map {
            ImageLoader.Image(url = it.uri, widthInPixels = it.width)
        },
        targetSourceMedium = TargetSourceMedium.valueOf(plug.targetSourceMedium.name),
        labels = plug.labels,
        cardBackground = plug.fargerik.cardBackground,
        favoriteBackground = plug.fargerik.favoriteBackground,
        labelBackground = plug.fargerik.labelBackground,
        icon = plug.fargerik.icon,
        iconDescription = plug.fargerik.labelText,
        iconTitle = plug.fargerik.title,
        iconDescriptionText = plug.fargerik.text,
        favouriteAddHref = plug.links.favourite.href,
        favouriteDeleteHref = plug.links.deleteFavourite?.href,
        isFavourite = plug.isFavourite,
        cacheTimeMillis = lastCached,
    )

    /**
     * Standalone programs use the same mapping; cacheTimeMillis is the lastCached value passed
     * through from mapSection, so it is the same for every plug in the section.
     */
    private fun createStandaloneProgram(
        plug: StandaloneCrossDomainPlugDto,
        position: Int,
        sectionTitle: String,
        section: CrossDomainResponse,
        lastCached: Long,
        sectionId: String,
        sectionIndex: Int,
    ) = AtomicCrossDomainPlugUiModel(
        title = plug.title,
        description = plug.description,
        accessibilityLabel = plug.accessibilityLabel,
        action = ExternalBrowserNavigation(plug.links.target.href),
        impressionable = ImpressionMapper.mapCrossDomainImpression(
            sectionTitle = sectionTitle,
            plug = plug,
            section = section,
            position = position,
            sectionIndex = sectionIndex,
            id = sectionId,
        ),
        images = plug.image.webImages.map {
            // As in the other builders, images keep the DTO order and each keeps its width.
            ImageLoader.Image(url = it.uri, widthInPixels = it.width)
        },
        targetSourceMedium = TargetSourceMedium.valueOf(plug.targetSourceMedium.name),
        labels = plug.labels,
        cardBackground = plug.fargerik.cardBackground,
        favoriteBackground = plug.fargerik.favoriteBackground,
        labelBackground = plug.fargerik.labelBackground,
        icon = plug.fargerik.icon,
        iconDescription = plug.fargerik.labelText,
        iconTitle = plug.fargerik.title,
        iconDescriptionText = plug.fargerik.text,
        favouriteAddHref = plug.links.favourite.href,
        favouriteDeleteHref = plug.links.deleteFavourite?.href,
        isFavourite = plug.isFavourite,
        cacheTimeMillis = lastCached,
    )
}
