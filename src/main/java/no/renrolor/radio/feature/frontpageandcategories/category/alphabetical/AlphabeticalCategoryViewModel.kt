/*
 * Loads a category's A–Z programmes from the repository and publishes them as a StateFlow of
 * Resource, and it starts a load as soon as it is created. fetchPrograms first sets the state to
 * loading and then maps the repository result. A non-empty success becomes items through
 * AlphabeticalMapper, an empty success becomes empty, and the two error kinds become noNetwork and
 * error.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryItem
import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.categories.CategoriesRepository

/** The A–Z list of the category [categoryId]. */
class AlphabeticalCategoryViewModel(
    private val categoryId: String,
    private val categoriesRepository: CategoriesRepository,
) : ViewModel() {

    /**
     * Starts as loading, so collectors show progress before the first result arrives.
     */
    private val mutableItems = MutableStateFlow<Resource<List<AlphabeticalCategoryItem>>>(Resource.loading())
    val items: StateFlow<Resource<List<AlphabeticalCategoryItem>>> = mutableItems

    init {
        fetchPrograms()
    }

    /**
     * Also used as the retry action. Each call launches its own coroutine in viewModelScope, which
     * is cancelled when the view model is cleared.
     */
    fun fetchPrograms() {
        mutableItems.value = Resource.loading()
        viewModelScope.launch {
            mutableItems.value = when (val result = categoriesRepository.getAlphabeticalCategoryPrograms(categoryId)) {
                is DataResult.Success -> if (result.data.isEmpty()) Resource.empty() else Resource.success(AlphabeticalMapper.mapItems(result.data))
                is DataResult.Error.NoNetwork -> Resource.noNetwork()
                is DataResult.Error.AppError -> Resource.error()
            }
        }
    }
}
