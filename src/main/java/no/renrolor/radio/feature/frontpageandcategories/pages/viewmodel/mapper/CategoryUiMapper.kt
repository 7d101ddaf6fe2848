/*
 * Converts category page DTOs into a single category section for the explore page, with one plug
 * per page in input order. Each plug opens its category through the page's self link when tapped
 * and opens a share menu when long-pressed. createCategoryMenu builds that menu from the page id,
 * title and images, plus the shared bottom text. An empty input list gives a section with no
 * plugs.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategoryPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategorySection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.ShareLinkUtil
import no.renrolor.radio.library.navigation.ShareMenuNavigation
import no.renrolor.radio.library.repositories.categories.CategoryDto
import no.renrolor.radio.library.repositories.menu.ShareActivityBottomText
import no.renrolor.radio.style.view.ImageLoader

object CategoryUiMapper {
    /**
     * The same bottomText is used for every plug's menu, so all category menus show the same
     * series subtitle.
     */
    fun mapSections(
        categoriesDto: List<CategoryDto.CategoryPagesDto>,
        bottomText: ShareActivityBottomText,
    ): SectionAdapterItem {
        return CategorySection(
            plugs = categoriesDto.map { categotyPage ->
                CategoryPlug(
                    title = categotyPage.title,
                    navigation = NavigationUtil.createCategory(categotyPage.links.self.href, title = categotyPage.title),
                    longPressNavigation = createCategoryMenu(
                        categoryId = categotyPage.id,
                        title = categotyPage.title,
                        images = categotyPage.image?.webImages,
                        bottomText = bottomText
                    ),
                    contentId = categotyPage.id,
                    webImages = categotyPage.image?.webImages?.map { ImageLoader.Image(url = it.uri, width = it.width) } ?: emptyList()
                )
            }
        )
    }

    /**
     * The share link comes only from the category id. The menu subtitle is taken from
     * bottomText.series, and tapping inside the menu uses DoNothingDontMoveNavigation.
     */
    private fun createCategoryMenu(categoryId: String, title: String, images: List<CategoryDto.ImageInfo>?, bottomText: ShareActivityBottomText): ShareMenuNavigation{
        val shareLink = ShareLinkUtil.idToCategoryShareLink(id = categoryId)
        // Null images become an empty list, matching how mapSections treats plug images.
        val imagesToUse = images?.map { MenuNavigation.Image(url = it.uri, width = it.width) } ?: emptyList()

        return ShareMenuNavigation(
            images = imagesToUse,
            subtitle = bottomText.series,
            shareLink = shareLink,
            title = title,
            squareImageUri = "",
            clickNavigator = DoNothingDontMoveNavigation,
            referrer = MenuNavigation.Referrer.ExplorePage,
            episodeType = EpisodeType.None
        )
    }
}
