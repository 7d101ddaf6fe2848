/*
 * Turns category page DTOs into Category search items, each carrying a navigation to the category
 * page and a share-menu navigation. mapSections builds both navigations for every DTO and
 * delegates the share menu to createCategoryMenu, which works from the DTO id, title and web
 * images.
 */
package no.renrolor.radio.feature.search.viewmodel.mapper

import no.renrolor.radio.feature.search.model.Category
import no.renrolor.radio.feature.search.model.InitialSearchItems
import no.renrolor.radio.library.navigation.CategoryNavigation
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.ShareLinkUtil
import no.renrolor.radio.library.navigation.ShareMenuNavigation
import no.renrolor.radio.library.repositories.categories.CategoryDto
import no.renrolor.radio.style.view.ImageLoader

internal object CategoryMapper {
    /**
     * Produces exactly one Category per DTO, in input order, so an empty list yields an empty
     * list.
     */
    fun mapSections(categoriesDto: List<CategoryDto.CategoryPagesDto>): List<InitialSearchItems> {
        return categoriesDto.map {
            // The category is opened through the DTO's self link href, with scrollToTop set to
            // false.
            val moveToCategory: CategoryNavigation = NavigationUtil.createCategory(
                clickLink = it.links.self.href,
                title = it.title,
                scrollToTop = false
            )
            val shareMenuNavigation: ShareMenuNavigation = createCategoryMenu(
                idFromUrl = it.id,
                title = it.title,
                images = it.image?.webImages
            )
            // A missing image gives an empty images list through orEmpty rather than null.
            Category(
                title = it.title,
                images = it.image?.webImages?.map { imageInfo -> ImageLoader.Image(url = imageInfo.uri, width = imageInfo.width) }
                    .orEmpty(),
                navigation = moveToCategory,
                shareMenuNavigation = shareMenuNavigation

            )
        }
    }

    /**
     * Null or empty images give an empty image list and an empty squareImageUri; otherwise the
     * last image's uri becomes the square image. The subtitle is always empty, and clickNavigator
     * is always DoNothingDontMoveNavigation.
     */
    private fun createCategoryMenu(idFromUrl: String, title: String, images: List<CategoryDto.ImageInfo>?): ShareMenuNavigation {
        return ShareMenuNavigation(
            shareLink = ShareLinkUtil.idToCategoryShareLink(idFromUrl),
            title = title,
            subtitle = "",
            images = images?.map { MenuNavigation.Image(it.uri, it.width) }.orEmpty(),
            clickNavigator = DoNothingDontMoveNavigation,
            squareImageUri = images?.lastOrNull()?.uri.orEmpty(),
            referrer = MenuNavigation.Referrer.ExplorePage,
            episodeType = EpisodeType.None
        )
    }
}
