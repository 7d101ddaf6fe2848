/*
 * Turns a favourites response from the my-content repository into plug view models for a
 * front-page section. Each entry is first filtered to the content types listed in TargetType, then
 * passed to a builder for its type. The builder reads the embedded podcast, series or programs
 * object and derives the navigation and content id from that object's self link. It then adds
 * images, badge, favourite metadata, e-commerce data and impression tracking. The object holds no
 * state, so each result depends only on the arguments passed in.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.BadgeType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavouriteConsumed
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavouriteManual
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentData
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NoBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PagesFavouriteSource
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.SeriesMenuNavigation
import no.renrolor.radio.library.repositories.mycontent.BadgeDto
import no.renrolor.radio.library.repositories.mycontent.FavoritesResponse
import no.renrolor.radio.library.repositories.mycontent.FavouriteDto
import no.renrolor.radio.library.repositories.mycontent.FavouriteSource
import no.renrolor.radio.library.repositories.mycontent.ImageInfo
import no.renrolor.radio.library.repositories.pages.ECommercePageDto
import no.renrolor.radio.library.repositories.pages.ECommerceSectionDto
import no.renrolor.radio.style.view.ImageLoader

object MyContentUiMapper {
    /**
     * Builds the plugs for the see-all view. It uses a placeholder MyContent (nulls, 0 and an
     * empty string) for the impression section fields and passes null for both e-commerce
     * arguments. The fixed section title is the same string given to mapPlug.
     */
    fun mapSeeAllSection(favorites: FavoritesResponse): List<ContentPlug> {
        val myContent = PlaceholderSectionAdapterItem.MyContent(null, null, null, null, 0, "")
        return MyContentSection(plugs = favorites.favourites?.filter {
            // Keeps only entries whose content type value equals some TargetType id, so mapPlug's
            // error branch cannot be reached from here. Indices come from mapIndexed after
            // filtering, so they count only kept entries: [podcast, unknown, series] yields
            // positions 0 and 1. A null favourites list yields an empty list.
            TargetType.values().firstOrNull { e -> e.id == it.favouriteContentType.value } != null
        }?.mapIndexed { index, favoriteItem ->
            mapPlug(
                favoriteItem,
                index,
                myContent,
                "Mitt innhold",
                null,
                null
            )
        } ?: emptyList(), title = "Mitt innhold").plugs
    }

    /**
     * Same filtering and mapping as mapSeeAllSection, but the caller supplies the section context,
     * title and e-commerce objects, and the whole section is returned instead of just its plugs.
     */
    fun mapSection(
        favorites: FavoritesResponse,
        myContent: PlaceholderSectionAdapterItem.MyContent,
        title: String,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?,
    ): MyContentSection = MyContentSection(
        plugs = favorites.favourites?.filter {
            // This filter must stay in step with mapPlug's branches. An entry that passes here
            // with no matching branch there throws.
            TargetType.values().firstOrNull { e -> e.id == it.favouriteContentType.value } != null
        }?.mapIndexed { index, favoriteItem ->
            mapPlug(favoriteItem, index, myContent, title, eCommercePage, eCommerceSection)
        } ?: emptyList(),
        title = title,
    )

    /**
     * Dispatches on the raw content type string. Any value other than the three TargetType ids
     * throws IllegalStateException through error(), so callers must filter first, as both public
     * methods do.
     */
    private fun mapPlug(
        favouriteDto: FavouriteDto,
        index: Int,
        myContent: PlaceholderSectionAdapterItem.MyContent,
        title: String,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?
    ): MyContentPlug = when (favouriteDto.favouriteContentType.value) {
        TargetType.TARGET_TYPE_PODCAST.id -> createPodcast(
            favouriteDto,
            index,
            myContent,
            title,
            eCommercePage,
            eCommerceSection
        )

        TargetType.TARGET_TYPE_SERIES.id -> createSeries(
            favouriteDto,
            index,
            myContent,
            title,
            eCommercePage,
            eCommerceSection
        )

        // Programs entries are built like series. The differences are that they read the embedded
        // programs object and use single-program navigation.
        TargetType.TARGET_TYPE_PROGRAMS.id -> createPrograms(
            favouriteDto,
            index,
            myContent,
            title,
            eCommercePage,
            eCommerceSection
        )

        else -> error("Favorite content type not implemented")
    }

    /**
     * Builds a plug for a podcast favourite. The square-image URL chosen here feeds both the menu
     * navigation and the long-press navigation.
     */
    private fun createPodcast(
        favouriteDto: FavouriteDto,
        index: Int,
        myContent: PlaceholderSectionAdapterItem.MyContent,
        title: String,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?
    ): MyContentPlug {
        // Throws NullPointerException when embedded or its podcast is null. Having the type
        // "podcast" does not by itself guarantee the embedded object is present.
        val favouritePodcast = favouriteDto.embedded?.podcast!!
        // Navigation and id both come from the same self href, so the plug's id, seriesId and
        // navigation always refer to the same resource.
        val podcastNavigation = NavigationUtil.createPodCast(favouritePodcast.links.self.href)
        val id = NavigationUtil.getIdFromUrl(favouritePodcast.links.self.href)

        // Prefer the square image, fall back to the regular image
        val squareImageUrl = when {
            // Uses the last square image's URL when the square list is non-empty. For example,
            // squares [a, b] give b's URL. An empty or null square list falls through to the
            // regular image list.
            !favouritePodcast.squareImage.isNullOrEmpty() -> favouritePodcast.squareImage.orEmpty().mapImage()
                .lastOrNull()?.url

            // Fallback to the regular images, again taking the last entry. If both lists are empty
            // the URL is the empty string, not null, unlike the series and programs builders.
            favouritePodcast.image.isNotEmpty() -> favouritePodcast.image.mapImage()
                .lastOrNull()?.url

            else -> ""
        }
        // menuNavigation and longPressNavigation receive identical arguments. Favourite metadata
        // falls back to an empty delete link and push disabled when those parts are absent.
        return MyContentPlug(
            myContentData = MyContentData(
                id = favouriteDto.id,
                isManualFavorite = favouriteDto.favouriteSource == FavouriteSource.Manual,
                deleteFavouriteLink = favouriteDto.links?.deleteFavourite?.href ?: "",
                isPushEnabled = favouriteDto.pushNotifications?.enabled ?: false,
            ),
            badge = favouriteDto.badge.getBadge(),
            menuNavigation = getMenuNavigation(podcastNavigation.halLink, squareImageUrl),
            myContentType = MyContentPlug.MyContentType.Podcast,
            title = favouritePodcast.titles.title,
            description = favouritePodcast.titles.subtitle ?: "",
            contentDescription = favouritePodcast.titles.title,
            ecommerce = ECommerceMapper.mapMyContentECommerce(
                favouriteDto = favouriteDto,
                index = index,
                contentId = id,
                eCommercePage = eCommercePage,
                eCommerceSection = eCommerceSection
            ),
            impression = ImpressionMapper.mapMyContentImpression(
                favouriteDto = favouriteDto,
                title = favouritePodcast.titles.title,
                sectionTitle = title,
                sectionPosition = myContent.sectionIndex,
                sectionId = myContent.sectionId,
                position = index,
                pageRecommendationId = myContent.pageRecommendationId
            ),
            id = id,
            navigation = podcastNavigation,
            seriesId = id,
            squareImage = favouritePodcast.squareImage.orEmpty().mapImage(),
            webImages = favouritePodcast.image.mapImage(),
            backdropImage = null,
            favouriteSource = favouriteDto.favouriteSource.getFavouriteSource(),
            longPressNavigation = getSeriesMenuNavigation(
                podcastNavigation.halLink,
                squareImageUrl
            )
        )
    }

    /**
     * Builds a plug for a series favourite. Unlike podcasts, there is no fallback to the regular
     * images: with no square image, the navigation image URL is null.
     */
    private fun createSeries(
        favouriteDto: FavouriteDto,
        index: Int,
        myContent: PlaceholderSectionAdapterItem.MyContent,
        title: String,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?
    ): MyContentPlug {
        // Throws NullPointerException if the embedded series is missing.
        val favouriteSeries = favouriteDto.embedded?.series!!
        val seriesNavigation = NavigationUtil.createSeries(favouriteSeries.links.self.href)
        val id = NavigationUtil.getIdFromUrl(favouriteSeries.links.self.href)
        // The square-image URL is recomputed for each navigation object. Each time it is the last
        // square image's URL, or null when there are none.
        return MyContentPlug(
            myContentData = MyContentData(
                id = favouriteDto.id,
                isManualFavorite = favouriteDto.favouriteSource == FavouriteSource.Manual,
                deleteFavouriteLink = favouriteDto.links?.deleteFavourite?.href ?: "",
                isPushEnabled = favouriteDto.pushNotifications?.enabled ?: false
            ),
            badge = favouriteDto.badge.getBadge(),
            menuNavigation = getMenuNavigation(
                seriesNavigation.halLink,
                favouriteSeries.squareImage.orEmpty().mapImage().lastOrNull()?.url
            ),
            myContentType = MyContentPlug.MyContentType.Series,
            title = favouriteSeries.titles.title,
            description = favouriteSeries.titles.subtitle.orEmpty(),
            contentDescription = favouriteSeries.titles.title,
            ecommerce = ECommerceMapper.mapMyContentECommerce(
                favouriteDto = favouriteDto,
                index = index,
                contentId = id,
                eCommercePage = eCommercePage,
                eCommerceSection = eCommerceSection
            ),
            impression = ImpressionMapper.mapMyContentImpression(
                favouriteDto = favouriteDto,
                title = favouriteSeries.titles.title,
                sectionTitle = title,
                sectionPosition = myContent.sectionIndex,
                sectionId = myContent.sectionId,
                position = index,
                pageRecommendationId = myContent.pageRecommendationId
            ),
            id = id,
            navigation = seriesNavigation,
            seriesId = id,
            squareImage = favouriteSeries.squareImage.orEmpty().mapImage(),
            webImages = favouriteSeries.image.mapImage(),
            backdropImage = null,
            favouriteSource = favouriteDto.favouriteSource.getFavouriteSource(),
            longPressNavigation = getSeriesMenuNavigation(
                seriesNavigation.halLink,
                favouriteSeries.squareImage.orEmpty().mapImage().lastOrNull()?.url
            )
        )
    }

    /**
     * Builds a plug for a programs favourite. Navigation is created as a single-program link,
     * while the rest of the plug follows the series builder.
     */
    private fun createPrograms(
        favouriteDto: FavouriteDto,
        index: Int,
        myContent: PlaceholderSectionAdapterItem.MyContent,
        title: String,
        eCommercePage: ECommercePageDto?,
        eCommerceSection: ECommerceSectionDto?
    ): MyContentPlug {
        // Throws NullPointerException if the embedded programs object is missing.
        val favouriteProgram = favouriteDto.embedded?.programs!!
        val programNavigation = NavigationUtil.createSingleProgram(favouriteProgram.links.self.href)
        val id = NavigationUtil.getIdFromUrl(favouriteProgram.links.self.href)
        // myContentType is set to Series here as well, so the view layer cannot tell programs from
        // series through that field.
        return MyContentPlug(
            myContentData = MyContentData(
                id = favouriteDto.id,
                isManualFavorite = favouriteDto.favouriteSource == FavouriteSource.Manual,
                deleteFavouriteLink = favouriteDto.links?.deleteFavourite?.href ?: "",
                isPushEnabled = favouriteDto.pushNotifications?.enabled ?: false
            ),
            badge = favouriteDto.badge.getBadge(),
            menuNavigation = getMenuNavigation(
                programNavigation.halLink,
                favouriteProgram.squareImage.orEmpty().mapImage().lastOrNull()?.url
            ),
            myContentType = MyContentPlug.MyContentType.Series,
            title = favouriteProgram.titles.title,
            description = favouriteProgram.titles.subtitle.orEmpty(),
            contentDescription = favouriteProgram.titles.title,
            ecommerce = ECommerceMapper.mapMyContentECommerce(
                favouriteDto = favouriteDto,
                index = index,
                contentId = id,
                eCommercePage = eCommercePage,
                eCommerceSection = eCommerceSection
            ),
            impression = ImpressionMapper.mapMyContentImpression(
                favouriteDto = favouriteDto,
                title = favouriteProgram.titles.title,
                sectionTitle = title,
                sectionPosition = myContent.sectionIndex,
                sectionId = myContent.sectionId,
                position = index,
                pageRecommendationId = myContent.pageRecommendationId
            ),
            id = id,
            navigation = programNavigation,
            seriesId = id,
            squareImage = favouriteProgram.squareImage.orEmpty().mapImage(),
            webImages = favouriteProgram.image.mapImage(),
            backdropImage = null,
            favouriteSource = favouriteDto.favouriteSource.getFavouriteSource(),
            longPressNavigation = getSeriesMenuNavigation(
                programNavigation.halLink,
                favouriteProgram.squareImage.orEmpty().mapImage().lastOrNull()?.url
            )
        )
    }

    /**
     * Produces the same SeriesMenuNavigation as getMenuNavigation: same link, Frontpage referrer
     * and square image URL.
     */
    private fun getSeriesMenuNavigation(seriesLink: String, squareImage: String?): MenuNavigation =
        SeriesMenuNavigation(
            seriesLink = seriesLink,
            referrer = MenuNavigation.Referrer.Frontpage,
            squareImage = squareImage
        )

    /**
     * Only Manual maps to FavouriteManual. Every other FavouriteSource value becomes
     * FavouriteConsumed.
     */
    private fun FavouriteSource.getFavouriteSource(): PagesFavouriteSource = when (this) {
        FavouriteSource.Manual -> FavouriteManual
        else -> FavouriteConsumed
    }

    /**
     * Used for the plug's menuNavigation. The referrer is always Frontpage, even when called from
     * the see-all mapping.
     */
    private fun getMenuNavigation(seriesLink: String, squareImage: String?): MenuNavigation =
        SeriesMenuNavigation(
            seriesLink = seriesLink,
            referrer = MenuNavigation.Referrer.Frontpage,
            squareImage = squareImage
        )

    /**
     * A null badge gives NoBadge, because this?.type is then null. Only the exact, case-sensitive
     * type "new" gives NewBadge. Any other type, such as "New", gives NoBadge.
     */
    private fun BadgeDto?.getBadge(): BadgeType {
        return when {
            // The equality check guarantees this is non-null here, so accessibilityValue is read
            // from the actual badge.
            this?.type == "new" -> NewBadge(this.accessibilityValue)
            else -> NoBadge
        }
    }

    /**
     * Keeps list order and copies only url and width. The builders' lastOrNull therefore picks the
     * final image in the order the response lists them.
     */
    private fun List<ImageInfo>.mapImage() = map {
        ImageLoader.Image(
            url = it.url,
            width = it.width
        )
    }

    /**
     * The ids are compared with favouriteContentType.value both by the filters and by mapPlug. A
     * new constant also needs its own branch in mapPlug, or entries of that type pass the filter
     * and then throw.
     */
    enum class TargetType(val id: String) {
        TARGET_TYPE_PODCAST("podcast"),
        TARGET_TYPE_SERIES("series"),
        TARGET_TYPE_PROGRAMS("programs")
    }
}
