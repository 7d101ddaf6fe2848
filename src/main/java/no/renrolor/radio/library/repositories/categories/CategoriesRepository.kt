/*
 * Fetches category data on dispatchers.io and wraps each outcome in a DataResult through
 * RequestHelper. Each DTO is unwrapped to its list inside the request lambda, so any failure there
 * also becomes an error.
 */
package no.renrolor.radio.library.repositories.categories

import kotlinx.coroutines.withContext
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.RequestHelper

class CategoriesRepository(
    private val api: CategoriesApiService,
    private val requestHelper: RequestHelper,
    private val dispatchers: NrkDispatchers,
) {
    /**
     * Returns only the pages list. Failures come back as DataResult.Error instead of being thrown,
     * except cancellation, which RequestHelper rethrows.
     */
    suspend fun getCategories(): DataResult<List<CategoryDto.CategoryPagesDto>> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.getCategories().pages } }

    /** All series, podcasts and programmes of the category [categoryId], sorted by title. */
    suspend fun getAlphabeticalCategoryPrograms(categoryId: String): DataResult<List<AlphabeticalProgramsDto.AlphabeticalProgramDto>> =
        withContext(dispatchers.io) { requestHelper.tryRequest { api.getAlphabeticalCategoryPrograms(categoryId).programs } }
}
