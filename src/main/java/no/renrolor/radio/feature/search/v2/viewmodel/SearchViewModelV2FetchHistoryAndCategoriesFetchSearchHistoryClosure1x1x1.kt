/*
 * Turns the view model's search history fetch into a suspending function of a coroutine scope.
 */
package no.renrolor.radio.feature.search.v2.viewmodel

import kotlinx.coroutines.CoroutineScope
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHitDto

internal class SearchViewModelV2FetchHistoryAndCategoriesFetchSearchHistoryClosure1x1x1(
    private val viewModel: SearchViewModelV2,
) : suspend (CoroutineScope) -> List<SearchHitDto> {

    /**
     * The fetched list is returned unchanged; unlike the category closures, no orEmpty fallback is
     * applied here.
     */
    override suspend fun invoke(scope: CoroutineScope): List<SearchHitDto> = viewModel.fetchSearchHistory()
}
