/*
 * Turns category pages from the categories repository into the category block of the search
 * screen. mapSections builds one SearchCategoryItem per category for the inline list. From the
 * same input, mapShowAllCategoriesSection builds a matching list of SearchCategoryPlug for the
 * show-all section, so both hold the same categories in the same order. Tap targets come from each
 * category's self link and title. createCategoryMenu builds the long-press menu for both lists.
 * The object holds no state.
 */
package no.renrolor.radio.feature.search.v2.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SearchCategoryPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SearchCategorySection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem
import no.renrolor.radio.feature.search.v2.model.SearchCategories
import no.renrolor.radio.feature.search.v2.model.SearchCategoryItem
import no.renrolor.radio.feature.search.v2.model.SearchHistoryHeader
import no.renrolor.radio.library.navigation.CategoryMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.categories.CategoryDto
import no.renrolor.radio.style.view.ImageLoader

object CategoryMapper {

    /**
     * An empty input gives an empty item list and an empty show-all section, still under the
     * CATEGORY header.
     */
    fun mapSections(categoriesDto: List<CategoryDto.CategoryPagesDto>): SearchCategories {
        val title = SearchHistoryHeader(SearchHistoryHeader.Title.CATEGORY)
        val sectionItems = categoriesDto.map {
            SearchCategoryItem(
                title = it.title,
                images = it.image?.webImages?.map {
                    ImageLoader.Image(
                        url = it.uri,
                        width = it.width
                    )
                }.orEmpty(),
                navigation = NavigationUtil.createCategory(it.links.self.href, it.title),
                longPressNavigation = createCategoryMenu(
                    categoryId = it.id,
                    title = it.title,
                    images = it.image?.webImages
                )
            )
        }
        return SearchCategories(
            header = title,
            searchCategoryItemItems = sectionItems,
            showAllCategoriesSection = mapShowAllCategoriesSection(categoriesDto)
        )
    }

    private fun mapShowAllCategoriesSection(categoriesDto: List<CategoryDto.CategoryPagesDto>): SectionsPlugsAdapterItem {
        val items = categoriesDto.map {
            SearchCategoryPlug(
                navigation = NavigationUtil.createCategory(it.links.self.href, it.title),
                webImages = it.image?.webImages?.map {
                    ImageLoader.Image(
                        url = it.uri,
                        width = it.width
                    )
                }.orEmpty(),
                title = it.title,
                contentDescription = it.title,
                longPressNavigation = createCategoryMenu(
                    categoryId = it.id,
                    title = it.title,
                    images = it.image?.webImages
                ),
                contentId = it.id
            )
        }
        return SearchCategorySection(plugs = items)
    }

    /**
     * Copies each image's uri and width into menu images, and null images give an empty list. The
     * referrer is the explore page for every category menu.
     */
    private fun createCategoryMenu(categoryId: String, title: String, images: List<CategoryDto.ImageInfo>?): CategoryMenuNavigation {
        return CategoryMenuNavigation(
            id = categoryId,
            title = title,
            artUrl = "",
            referrer = MenuNavigation.Referrer.ExplorePage,
            images = images?.map {
                MenuNavigation.Image(
                    url = it.uri,
                    width = it.width
                )
            }.orEmpty(),
        )
    }
}
