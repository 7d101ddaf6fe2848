/*
 * Turns a favourites response into the atomic My Content section. mapSection walks the favourites
 * in order and hands each one, with its index, to mapPlug, which picks a builder by content type.
 * Each builder (podcast, series, program) pulls its embedded item and builds navigation from the
 * item's self link. It then chooses a menu image, reads the badge and favourite data, and asks
 * ImpressionMapper for the impression. The three builders share small helpers for menu navigation,
 * badges and image lists.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicMyContentPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicMyContentSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.BadgeType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentData
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper.MyContentUiMapper.TargetType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.repositories.mycontent.BadgeDto
import no.renrolor.radio.library.repositories.mycontent.FavoritesResponse
import no.renrolor.radio.library.repositories.mycontent.FavouriteDto
import no.renrolor.radio.library.repositories.mycontent.FavouriteSource
import no.renrolor.radio.library.repositories.mycontent.ImageInfo
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.style.view.ImageLoader

/**
 * This class takes a [FavoritesResponse] model that corresponds to api data
 * and converts to [AtomicMyContentSectionUiModel] which corresponds to ui data.
 */
object AtomicMyContentUiMapper {

    /**
     * The model's id is set to the title, while sectionId carries the caller's id. A null
     * favourites list yields empty items. Otherwise each favourite becomes one Content whose id
     * and key are both the favourite id, with Action.None, and its list index becomes the plug
     * position.
     */
    fun mapSection(
        favorites: FavoritesResponse,
        title: String,
        sectionId: String,
        sectionPosition: Int,
        pageRecommendationId: String
    ): AtomicMyContentSectionUiModel {
        return AtomicMyContentSectionUiModel(
            id = title,
            sectionId = sectionId,
            items = favorites.favourites?.mapIndexed { index, favouriteDto ->
                Content(
                    id = favouriteDto.id,
                    key = favouriteDto.id,
                    action = Action.None,
                    plug = mapPlug(favouriteDto, index, title, sectionId, sectionPosition, pageRecommendationId)
                )
            }.orEmpty(),
            pageRecommendationId = pageRecommendationId,
            position = sectionPosition,
        )
    }

    private fun mapPlug(
        favouriteDto: FavouriteDto,
        position: Int,
        sectionTitle: String,
        sectionId: String,
        sectionPosition: Int,
        pageRecommendationId: String,
    ): AtomicMyContentPlugUiModel {
        // The content type value is matched against TargetType ids, and any other value makes
        // error throw IllegalStateException. Because this runs inside mapIndexed, one unsupported
        // favourite fails the whole mapSection call.
        return when (favouriteDto.favouriteContentType.value) {
            TargetType.TARGET_TYPE_PODCAST.id -> createPodcast(
                favouriteDto = favouriteDto,
                position = position,
                sectionId = sectionId,
                sectionTitle = sectionTitle,
                sectionPosition = sectionPosition,
                pageRecommendationId = pageRecommendationId
            )

            TargetType.TARGET_TYPE_SERIES.id -> createSeries(
                favouriteDto = favouriteDto,
                position = position,
                sectionId = sectionId,
                sectionTitle = sectionTitle,
                sectionPosition = sectionPosition,
                pageRecommendationId = pageRecommendationId
            )

            // createPrograms declares sectionPosition before sectionTitle, and the named arguments
            // here keep each value in the right parameter, so they must stay named.
            TargetType.TARGET_TYPE_PROGRAMS.id -> createPrograms(
                favouriteDto = favouriteDto,
                position = position,
                sectionId = sectionId,
                sectionTitle = sectionTitle,
                sectionPosition = sectionPosition,
                pageRecommendationId = pageRecommendationId
            )

            else -> error("Favorite content type not implemented")
        }
    }

    /**
     * Requires the favourite's embedded podcast: the not-null assertion throws
     * NullPointerException when either embedded or podcast is null.
     */
    private fun createPodcast(
        favouriteDto: FavouriteDto,
        position: Int,
        sectionId: String,
        sectionTitle: String,
        sectionPosition: Int,
        pageRecommendationId: String,
    ): AtomicMyContentPlugUiModel {
        val podcast = favouriteDto.embedded?.podcast!!
        val podCastNav = NavigationUtil.createPodCast(podcast.links.self.href)
        // The menu image is the last square image URL if there is one, then the last URL of the
        // plain image list, and an empty string when both lists are empty. For example, with no
        // square images and plain image entries of widths 300 and 600 in that order, the 600
        // entry's URL is used. The images field below stays empty in that case, because it reads
        // only squareImage.
        val image: String? = when {
            !podcast.squareImage.isNullOrEmpty() -> mapImage(podcast.squareImage ?: emptyList()).lastOrNull()?.imageUrl
            podcast.image.isNotEmpty() -> mapImage(podcast.image).lastOrNull()?.imageUrl
            else -> ""
        }

        // Both id and description hold the podcast title, and a missing subtitle becomes an empty
        // string. In the data, isManuallyAdded is true only for a Manual source, a missing delete
        // link gives an empty deleteHref, and missing push settings count as disabled.
        return AtomicMyContentPlugUiModel(
            id = podcast.titles.title,
            text = podcast.titles.subtitle.orEmpty(),
            description = podcast.titles.title,
            images = mapImage(podcast.squareImage ?: emptyList()),
            navigation = podCastNav,
            seriesMenuNavigation = getSeriesMenuNavigation(podCastNav.halLink, image),
            badgeType = getBadge(favouriteDto.badge),
            data = MyContentData(
                episodeId = favouriteDto.id,
                isManuallyAdded = favouriteDto.favouriteSource == FavouriteSource.Manual,
                deleteHref = favouriteDto.links.deleteFavourite?.href.orEmpty(),
                pushNotificationsEnabled = favouriteDto.pushNotifications?.enabled ?: false,
            ),
            impressionableUi = ImpressionMapper.mapMyContentImpression(
                favouriteDto = favouriteDto,
                title = podcast.titles.title,
                sectionTitle = sectionTitle,
                sectionPosition = sectionPosition,
                sectionId = sectionId,
                position = position,
                pageRecommendationId = pageRecommendationId
            )
        )
    }

    /**
     * Follows the same shape as createPodcast for an embedded series, which must be present or the
     * assertion throws. The menu image is the last square image URL, or null when there are none,
     * with no fallback to another image list.
     */
    private fun createSeries(
        favouriteDto: FavouriteDto,
        position: Int,
        sectionId: String,
        sectionTitle: String,
        sectionPosition: Int,
        pageRecommendationId: String,
    ): AtomicMyContentPlugUiModel {
        val series = favouriteDto.embedded?.series!!
        val navigation = NavigationUtil.createSeries(series.links.self.href)
        return AtomicMyContentPlugUiModel(
            id = series.titles.title,
            text = series.titles.subtitle.orEmpty(),
            description = series.titles.title,
            seriesMenuNavigation = getSeriesMenuNavigation(
                series = navigation.halLink,
                image = mapImage(series.squareImage ?: emptyList()).lastOrNull()?.imageUrl,
            ),
            images = mapImage(series.squareImage ?: emptyList()),
            navigation = navigation,
            badgeType = getBadge(favouriteDto.badge),
            data = MyContentData(
                episodeId = favouriteDto.id,
                isManuallyAdded = favouriteDto.favouriteSource == FavouriteSource.Manual,
                deleteHref = favouriteDto.links.deleteFavourite?.href.orEmpty(),
                pushNotificationsEnabled = favouriteDto.pushNotifications?.enabled ?: false,
            ),
            impressionableUi = ImpressionMapper.mapMyContentImpression(
                favouriteDto = favouriteDto,
                title = series.titles.title,
                sectionTitle = sectionTitle,
                sectionPosition = sectionPosition,
                sectionId = sectionId,
                position = position,
                pageRecommendationId = pageRecommendationId
            )
        )
    }

    /**
     * Program favourites follow the series path but navigate through createSingleProgram, and they
     * likewise throw when the embedded programs are missing.
     */
    private fun createPrograms(
        favouriteDto: FavouriteDto,
        position: Int,
        sectionId: String,
        sectionPosition: Int,
        sectionTitle: String,
        pageRecommendationId: String,
    ): AtomicMyContentPlugUiModel {
        val programs = favouriteDto.embedded?.programs!!
        val navigation = NavigationUtil.createSingleProgram(programs.links.self.href)
        return AtomicMyContentPlugUiModel(
            id = programs.titles.title,
            text = programs.titles.subtitle.orEmpty(),
            description = programs.titles.title,
            seriesMenuNavigation = getSeriesMenuNavigation(
                series = navigation.halLink,
                image = mapImage(programs.squareImage ?: emptyList()).lastOrNull()?.imageUrl,
            ),
            images = mapImage(programs.squareImage ?: emptyList()),
            navigation = navigation,
            badgeType = getBadge(favouriteDto.badge),
            data = MyContentData(
                episodeId = favouriteDto.id,
                isManuallyAdded = favouriteDto.favouriteSource == FavouriteSource.Manual,
                deleteHref = favouriteDto.links.deleteFavourite?.href.orEmpty(),
                pushNotificationsEnabled = favouriteDto.pushNotifications?.enabled ?: false,
            ),
            impressionableUi = ImpressionMapper.mapMyContentImpression(
                favouriteDto = favouriteDto,
                title = programs.titles.title,
                sectionTitle = sectionTitle,
                sectionPosition = sectionPosition,
                sectionId = sectionId,
                position = position,
                pageRecommendationId = pageRecommendationId
            )
        )
    }

    /**
     * Every My Content plug gets a series menu with the Frontpage referrer, whatever its content
     * type, and the chosen image URL is passed on as originDestination.
     */
    private fun getSeriesMenuNavigation(series: String, image: String?): MenuNavigation =
        SeriesMenuNavigation(
            seriesLink = series,
            referrer = MenuNavigation.Referrer.Frontpage,
            originDestination = image,
        )

    /**
     * Only a badge whose type is exactly "new" becomes a NewBadge carrying its accessibility
     * value; a null badge or any other type gives NoBadge. The equality check proves badge is
     * non-null, so Kotlin smart-casts it in the true branch.
     */
    private fun getBadge(badge: BadgeDto?): BadgeType =
        if (badge?.type == "new") NewBadge(badge.accessibilityValue) else NoBadge

    /**
     * Keeps the input order and copies only url and width into each ImageLoader.Image, so the last
     * element the builders pick is the last entry in the response list.
     */
    private fun mapImage(images: List<ImageInfo>) = images.map { image ->
        ImageLoader.Image(image.url, image.width)
    }
}
