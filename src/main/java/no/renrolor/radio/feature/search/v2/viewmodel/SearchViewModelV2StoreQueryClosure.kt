package no.renrolor.radio.feature.search.v2.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class SearchViewModelV2StoreQueryClosure(
    private val query: String,
    private val viewModel: SearchViewModelV2,
) : suspend (CoroutineScope) -> Unit {

    // Empty queries are not stored in the typed search history
    override suspend fun invoke(scope: CoroutineScope) {
        // Only emptiness is checked, so a query of just spaces is still stored.
        if (query.isNotEmpty()) {
            viewModel.typedSearchHistoryRepository.store(query)
        }
    }
}
