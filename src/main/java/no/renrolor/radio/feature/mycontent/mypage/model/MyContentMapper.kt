/*
 * Turns a favourites response into display items, one for each favourite that embeds a podcast,
 * series or program. The map function filters and converts the entries, then passes badge,
 * favourite source and menu navigation to private helpers. Every item carries the caller's paging
 * key. The object holds no state, so calls need no order.
 */
package no.renrolor.radio.feature.mycontent.mypage.model

import no.renrolor.radio.library.navigation.FavouriteMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.mycontent.BadgeDto
import no.renrolor.radio.library.repositories.mycontent.FavoritesResponse
import no.renrolor.radio.library.repositories.mycontent.FavouriteContentType
import no.renrolor.radio.library.repositories.mycontent.FavouriteDto
import no.renrolor.radio.library.repositories.mycontent.FavouriteSource
import no.renrolor.radio.library.repositories.mycontent.ImageInfo
import no.renrolor.radio.style.view.ImageLoader

object MyContentMapper {

    /**
     * A null favourites list gives an empty list. Entries that embed none of the three kinds are
     * dropped before mapping, so the final else branch below cannot be reached for any entry that
     * passes the filter.
     */
    fun map(response: FavoritesResponse, pagingKey: String): List<MyContentItem> =
        response.favourites?.filter { it.embedded?.podcast != null || it.embedded?.series != null || it.embedded?.programs != null }
            ?.map { favoritesDto ->
                val podcastDto = favoritesDto.embedded?.podcast
                val seriesDto = favoritesDto.embedded?.series
                val programDto = favoritesDto.embedded?.programs

                // The checks run in order podcast, series, programs. If one favourite embeds both
                // a podcast and a series, the item is built from the podcast. In every branch,
                // missing push settings give hasNotifications false.
                when {
                    podcastDto != null -> MyContentItem(
                        id = podcastDto.links.self.href,
                        title = podcastDto.titles.title,
                        images = podcastDto.image.map { ImageLoader.Image(it.url, it.width) },
                        badge = getBadge(favoritesDto.badge),
                        favouriteSource = getFavouriteSource(favoritesDto.favouriteSource),
                        hasNotifications = favoritesDto.pushNotifications?.enabled ?: false,
                        navigation = NavigationUtil.createPodCast(podcastDto.links.self.href),
                        menuNavigation = getMenuNavigation(
                            favouriteDto = favoritesDto,
                            title = podcastDto.titles.title,
                            images = podcastDto.image
                        ),
                        pagingKey = pagingKey
                    )
                    seriesDto != null -> MyContentItem(
                        id = seriesDto.links.self.href,
                        title = seriesDto.titles.title,
                        images = seriesDto.image.map { ImageLoader.Image(it.url, it.width) },
                        badge = getBadge(favoritesDto.badge),
                        favouriteSource = getFavouriteSource(favoritesDto.favouriteSource),
                        hasNotifications = favoritesDto.pushNotifications?.enabled ?: false,
                        navigation = NavigationUtil.createSeries(seriesDto.links.self.href),
                        menuNavigation = getMenuNavigation(
                            favouriteDto = favoritesDto,
                            title = seriesDto.titles.title,
                            images = seriesDto.image
                        ),
                        pagingKey = pagingKey
                    )
                    programDto != null -> MyContentItem(
                        id = programDto.links.self.href,
                        title = programDto.titles.title,
                        images = programDto.image.map { ImageLoader.Image(it.url, it.width) },
                        badge = getBadge(favoritesDto.badge),
                        favouriteSource = getFavouriteSource(favoritesDto.favouriteSource),
                        hasNotifications = favoritesDto.pushNotifications?.enabled ?: false,
                        navigation = NavigationUtil.createSingleProgram(programDto.links.self.href),
                        menuNavigation = getMenuNavigation(
                            favouriteDto = favoritesDto,
                            title = programDto.titles.title,
                            images = programDto.image
                        ),
                        pagingKey = pagingKey
                    )
                    else -> error("My content type not supported. Filter not working!")
                }
            } ?: emptyList()

    private fun getMenuNavigation(favouriteDto: FavouriteDto, title: String, images: List<ImageInfo>?): Navigation {
        // The id follows favouriteContentType, not whichever embedded object map picked for the
        // title and images. Any type other than Series or Podcast reads the programs link. A
        // missing link passes an empty href to getIdFromUrl.
        val id = when (favouriteDto.favouriteContentType) {
            FavouriteContentType.Series -> NavigationUtil.getIdFromUrl(favouriteDto.embedded?.series?.links?.self?.href ?: "")
            FavouriteContentType.Podcast -> NavigationUtil.getIdFromUrl(favouriteDto.embedded?.podcast?.links?.self?.href ?: "")
            else -> NavigationUtil.getIdFromUrl(favouriteDto.embedded?.programs?.links?.self?.href ?: "")
        }
        // Null images become an empty list, and each image is converted to the menu's own image
        // type.
        val image = images?.map { item -> MenuNavigation.Image(item.url, item.width) } ?: emptyList()
        // The favourite's own href falls back to an empty string. The delete and push-notification
        // hrefs stay null when absent, so a caller can tell whether those actions exist.
        val favoriteHref = favouriteDto.links?.self?.href ?: ""
        val deleteFavouriteHref = favouriteDto.links?.deleteFavourite?.href
        // Only FavouriteSource.Manual counts as manual here, which matches how getFavouriteSource
        // splits the sources.
        val isManualFavourite = favouriteDto.favouriteSource == FavouriteSource.Manual
        val hasActiveNotis = favouriteDto.pushNotifications?.enabled ?: false
        val pushNotificationsHref = favouriteDto.links?.pushNotifications?.href
        // The arguments are positional, so their order must match the FavouriteMenuNavigation
        // constructor. In particular, pushNotificationsHref comes before hasActiveNotis.
        return FavouriteMenuNavigation(
            id,
            title,
            image,
            favoriteHref,
            deleteFavouriteHref,
            pushNotificationsHref,
            hasActiveNotis,
            isManualFavourite
        )
    }

    /**
     * Any source other than Manual, including ones added later, maps to FavouriteConsumed.
     */
    private fun getFavouriteSource(favouriteSource: FavouriteSource): MyContentFavouriteSource = when (favouriteSource) {
        FavouriteSource.Manual -> FavouriteManual
        else -> FavouriteConsumed
    }

    /**
     * Only a type exactly equal to "new" gives a NewBadge, and the match is case-sensitive. A null
     * badge or any other type gives NoBadge. A match also proves badge is non-null, so
     * accessibilityValue is read without a safe call.
     */
    private fun getBadge(badge: BadgeDto?): BadgeType = if (badge?.type == "new") NewBadge(badge.accessibilityValue) else NoBadge
}
