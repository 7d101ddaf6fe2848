/*
 * Turns the view model's category fetch into a suspending function of a coroutine scope, with the
 * same behaviour as the other category closure.
 */
package no.renrolor.radio.feature.search.v2.viewmodel

import kotlinx.coroutines.CoroutineScope
import no.renrolor.radio.library.repositories.categories.CategoryDto

internal class SearchViewModelV2FetchSearchResultsSearchResultUiSearchCategoriesFetchCategoriesClosure2x1(
    private val viewModel: SearchViewModelV2,
) : suspend (CoroutineScope) -> List<CategoryDto.CategoryPagesDto> {

    /**
     * A null from fetchCategories becomes emptyList(), so the result is always a list.
     */
    override suspend fun invoke(scope: CoroutineScope): List<CategoryDto.CategoryPagesDto> =
        viewModel.fetchCategories().orEmpty()
}
