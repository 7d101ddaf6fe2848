/*
 * Builds one UI section of category plugs from a list of category DTOs, keeping the input order.
 * For each category the plug gets its title, its web images, a navigation target built from the
 * category's self link, and a menu-navigation object made by the private extension
 * createCategoryMenu. A missing image DTO or missing web images give empty image lists rather than
 * an error.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCategoryPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCategorySectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Section
import no.renrolor.radio.library.navigation.CategoryMenuNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.categories.CategoryDto
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.style.view.ImageLoader

object AtomicCategoryUiMapper {
    fun mapCategorySection(categoriesDto: List<CategoryDto.CategoryPagesDto>): Section =
        AtomicCategorySectionUiModel(
            id = "CATEGORIES_SECTION_ID",
            contents = categoriesDto.map { category ->
                Content(category.id, category.id, Action.None,
                    AtomicCategoryPlugUiModel(
                        title = category.title,
                        navigationData = NavigationUtil.createCategory(category.links.self.href, category.title),
                        categoryImage = category.image?.webImages?.map { ImageLoader.Image(it.uri, it.width) } ?: emptyList(),
                        categoryMenuNavigation = category.image.createCategoryMenu(category.id, category.title))
                )
            },
            title = "Utforsk våre kategorier"
        )

    /**
     * This is an extension on a nullable receiver, so it can be called directly on category.image;
     * a null receiver or null webImages gives an empty squareImageModel. The subtitle is always
     * empty and the referrer is always Frontpage.
     */
    private fun CategoryDto.CategoryImagesDto?.createCategoryMenu(categoryId: String, title: String): CategoryMenuNavigation {
        return CategoryMenuNavigation(
            categoryId = categoryId,
            programTitle = title,
            subtitle = "",
            squareImageModel = this?.webImages?.map { image -> MenuNavigation.Image(url = image.uri, width = image.width) } ?: emptyList(),
            itemType = MenuNavigation.Referrer.Frontpage
        )
    }
}
