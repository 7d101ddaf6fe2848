/*
 * Turns a personalised response into a front-page section of plugs. mapSection walks the plugs in
 * order, and mapPlug picks one of three builders by the plug's type string. Each builder takes a
 * navigation target and an id from the plug's links, and it hands the list position to
 * ECommerceMapper and ImpressionMapper for tracking data. The object keeps no state, so any call
 * stands alone.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PersonalisedPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PersonalisedSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem.Personalised
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.SeasonMenuNavigation
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.repositories.pages.ECommercePageDto
import no.renrolor.radio.library.repositories.pages.ECommerceSectionDto
import no.renrolor.radio.library.repositories.personalised.PersonalisedPlugDto
import no.renrolor.radio.library.repositories.personalised.PersonalisedResponse
import no.renrolor.radio.style.view.ImageLoader

object PersonalisedUiMapper {
    fun mapSection(
        personalised: PersonalisedResponse,
        sectionTitle: String,
        eCommercePageDto: ECommercePageDto?,
        eCommerceSectionDto: ECommerceSectionDto?,
        placeholderSection: Personalised
    ): PersonalisedSection {
        // The position is the zero-based index in the plugs list and feeds both the ecommerce and
        // the impression data. A null plug list gives an empty section that still carries the
        // title.
        val plugs = personalised.plugs?.mapIndexed { position, content ->
            mapPlug(sectionTitle, content, personalised, position, eCommercePageDto, eCommerceSectionDto, placeholderSection)
        } ?: emptyList()
        return PersonalisedSection(plugs = plugs, title = sectionTitle)
    }

    @Suppress("LongParameterList")
    private fun mapPlug(
        sectionTitle: String,
        personalisedPlugDto: PersonalisedPlugDto,
        personalisedSectionDto: PersonalisedResponse,
        position: Int,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?,
        placeholderSection: Personalised
    ): PersonalisedPlug {
        // Matching is an exact string comparison against the TargetType ids. For example,
        // "podcastSeason" goes to createPodcastSeason, while "Podcast" (different case) falls
        // through to the else branch.
        return when {
            personalisedPlugDto.type == TargetType.TARGET_TYPE_PODCAST.id -> {
                createPodcast(
                    sectionTitle,
                    personalisedPlugDto,
                    position,
                    eCommercePage,
                    eCommerceSection,
                    placeholderSection,
                    personalisedSectionDto
                )
            }
            personalisedPlugDto.type == TargetType.TARGET_TYPE_SERIES.id -> {
                createSeries(
                    sectionTitle,
                    personalisedPlugDto,
                    position,
                    eCommercePage,
                    eCommerceSection,
                    placeholderSection,
                    personalisedSectionDto
                )
            }
            personalisedPlugDto.type == TargetType.TARGET_TYPE_PODCAST_SEASON.id -> {
                createPodcastSeason(
                    sectionTitle,
                    personalisedPlugDto,
                    position,
                    eCommercePage,
                    eCommerceSection,
                    placeholderSection,
                    personalisedSectionDto
                )
            }
            else -> {
                // error throws IllegalStateException. mapSection maps every plug without catching
                // it, so one plug with an unknown type makes the whole section mapping throw.
                error("Personalised content type not implemented")
            }
        }
    }

    @Suppress("LongParameterList")
    private fun createPodcast(
        sectionTitle: String,
        personalisedPlugDto: PersonalisedPlugDto,
        position: Int,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?,
        placeholderSection: Personalised,
        personalisedSectionDto: PersonalisedResponse
    ): PersonalisedPlug {
        // Both values come from the same podcast href. podcast gives the tap navigation and the
        // halLink for the long-press menu, and slug is the id sent to ecommerce and used as
        // contentId.
        val podcast = NavigationUtil.createPodCast(personalisedPlugDto.links.podcast?.href ?: "")
        val slug = NavigationUtil.getIdFromUrl(personalisedPlugDto.links.podcast?.href ?: "")
        // In this builder tagline is an empty string, while the series and season builders pass
        // null. backdropImage is null in all three builders.
        return PersonalisedPlug(
            title = personalisedPlugDto.title,
            tagline = "",
            description = personalisedPlugDto.description,
            contentDescription = personalisedPlugDto.accessibilityLabel,
            navigation = podcast,
            webImages = personalisedPlugDto.image.webImages.map { ImageLoader.Image(it.uri, it.width) },
            backdropImage = null,
            ecommerce = ECommerceMapper.mapPersonalisedECommerce(
                eCommercePage,
                eCommerceSection,
                personalisedSectionDto.eCommerce,
                slug,
                position,
                personalisedPlugDto.eCommerce?.id ?: "",
                personalisedPlugDto.eCommerce?.name ?: ""

            ),
            impression = ImpressionMapper.mapPersonalisedImpression(
                sectionTitle,
                personalisedPlugDto,
                personalisedSectionDto,
                placeholderSection,
                position
            ),
            longPressNavigation = getSeriesMenuNavigation(podcast.halLink, ""),
            contentId = slug,
            seriesTitle = personalisedPlugDto.title
        )
    }

    @Suppress("LongParameterList")
    private fun createPodcastSeason(
        sectionTitle: String,
        personalisedPlugDto: PersonalisedPlugDto,
        position: Int,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?,
        placeholderSection: Personalised,
        personalisedSectionDto: PersonalisedResponse
    ): PersonalisedPlug {
        // The podcast id goes to ecommerce, but contentId below is the season id. The season id
        // comes from the share and podcast hrefs together, so a plug missing either link gets an
        // empty string in its place.
        val podcastId = NavigationUtil.getIdFromUrl(personalisedPlugDto.links.podcast?.href ?: "")
        val umbrellaSeason =
            NavigationUtil.createUmbrellaSeason(
                personalisedPlugDto.links.share?.href ?: "",
                personalisedPlugDto.links.podcast?.href ?: ""
            )
        // This navigation is built from both ids, and its halLink also feeds the season long-press
        // menu.
        val nav = NavigationUtil.createUmbrellaSeasonById(podcastId, umbrellaSeason.umbrellaSeasonsId)
        // Unlike the other two builders, this one gives the long-press menu a square image: the
        // uri of the last web image, or an empty string when the list is empty. The order of
        // webImages therefore decides which image is used.
        return PersonalisedPlug(
            title = personalisedPlugDto.title,
            tagline = null,
            description = personalisedPlugDto.description,
            contentDescription = personalisedPlugDto.accessibilityLabel,
            navigation = nav,
            webImages = personalisedPlugDto.image.webImages.map { ImageLoader.Image(it.uri, it.width) },
            backdropImage = null,
            ecommerce = ECommerceMapper.mapPersonalisedECommerce(
                eCommercePage,
                eCommerceSection,
                personalisedSectionDto.eCommerce,
                podcastId,
                position,
                personalisedPlugDto.eCommerce?.id ?: "",
                personalisedPlugDto.eCommerce?.name ?: ""
            ),
            impression = ImpressionMapper.mapPersonalisedImpression(
                sectionTitle,
                personalisedPlugDto,
                personalisedSectionDto,
                placeholderSection,
                position
            ),
            longPressNavigation = getSeasonMenuNavigation(nav.halLink, personalisedPlugDto.image.webImages.lastOrNull()?.uri ?: ""),
            contentId = umbrellaSeason.umbrellaSeasonsId,
            seriesTitle = personalisedPlugDto.title
        )
    }

    @Suppress("LongParameterList")
    private fun createSeries(
        sectionTitle: String,
        personalisedPlugDto: PersonalisedPlugDto,
        position: Int,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?,
        placeholderSection: Personalised,
        personalisedSectionDto: PersonalisedResponse
    ): PersonalisedPlug {
        // Series plugs reuse createPodCast and read the series link instead of the podcast link.
        // Apart from that link and the null tagline, they are built the same way as podcast plugs.
        val nav = NavigationUtil.createPodCast(personalisedPlugDto.links.series?.href ?: "")
        val slug = NavigationUtil.getIdFromUrl(personalisedPlugDto.links.series?.href ?: "")
        return PersonalisedPlug(
            title = personalisedPlugDto.title,
            tagline = null,
            description = personalisedPlugDto.description,
            contentDescription = personalisedPlugDto.accessibilityLabel,
            navigation = nav,
            webImages = personalisedPlugDto.image.webImages.map { ImageLoader.Image(it.uri, it.width) },
            backdropImage = null,
            ecommerce = ECommerceMapper.mapPersonalisedECommerce(
                eCommercePage,
                eCommerceSection,
                personalisedSectionDto.eCommerce,
                slug,
                position,
                personalisedPlugDto.eCommerce?.id ?: "",
                personalisedPlugDto.eCommerce?.name ?: ""
            ),
            impression = ImpressionMapper.mapPersonalisedImpression(
                sectionTitle,
                personalisedPlugDto,
                personalisedSectionDto,
                placeholderSection,
                position
            ),
            longPressNavigation = getSeriesMenuNavigation(nav.halLink, ""),
            contentId = slug,
            seriesTitle = personalisedPlugDto.title
        )
    }

    /**
     * The referrer is fixed to Frontpage. Both callers pass an empty squareImage.
     */
    private fun getSeriesMenuNavigation(
        seriesLink: String,
        squareImage: String
    ): MenuNavigation = SeriesMenuNavigation(
        seriesLink,
        referrer = MenuNavigation.Referrer.Frontpage,
        squareImage = squareImage
    )

    /**
     * The referrer is fixed to Frontpage, as in the series menu. Only season plugs reach this
     * helper.
     */
    private fun getSeasonMenuNavigation(
        seasonLink: String,
        squareImage: String
    ): MenuNavigation = SeasonMenuNavigation(seasonLink, MenuNavigation.Referrer.Frontpage, squareImage = squareImage)

    /**
     * Each id must equal the type string sent in the response exactly. A new plug type needs an
     * entry here and a branch in mapPlug, or it reaches error().
     */
    enum class TargetType(val id: String) {
        TARGET_TYPE_PODCAST("podcast"),
        TARGET_TYPE_SERIES("series"),
        TARGET_TYPE_PODCAST_SEASON("podcastSeason")
    }
}
