/*
 * Drives the search screen. search picks one of three panes from the query length and the keyboard
 * state, publishes it in viewTypeLiveData and fills the matching LiveData. The initial items
 * (history header, history, category header and categories) are fetched at construction and cached
 * in initialItems. The category part is also kept on its own, so an empty result can show it below
 * an empty-result row. loadMoreResult extends the current result lists, and deleteHistory rewrites
 * the cached initial items.
 */
package no.renrolor.radio.feature.search.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.search.model.EmptySearchResultItem
import no.renrolor.radio.feature.search.model.HeaderTitleSearchItem
import no.renrolor.radio.feature.search.model.InitialSearchItems
import no.renrolor.radio.feature.search.model.LoadMoreItem
import no.renrolor.radio.feature.search.model.LoadMoreItems
import no.renrolor.radio.feature.search.model.LoadMoreLink
import no.renrolor.radio.feature.search.model.SearchResultItem
import no.renrolor.radio.feature.search.model.SearchResultLists
import no.renrolor.radio.feature.search.model.SearchResultType
import no.renrolor.radio.feature.search.model.SearchViewType
import no.renrolor.radio.feature.search.viewmodel.mapper.CategoryMapper
import no.renrolor.radio.feature.search.viewmodel.mapper.SearchHistoryUiMapper
import no.renrolor.radio.feature.search.viewmodel.mapper.SearchResultUiMapper
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.categories.CategoriesRepository
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.search.SearchRepository
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHistoryRepository
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHistoryRepository.SearchHitType
import no.renrolor.radio.library.repositories.search.typedsearchhistory.TypedSearchHistoryRepository

/**
 * The older search tab's state: the pane shown, the initial items (a logged-in user's search history and the
 * categories), the typed queries and a query's results.
 */
class SearchViewModel(
    initialQuery: String?,
    private val searchRepository: SearchRepository,
    private val categoriesRepository: CategoriesRepository,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val typedSearchHistoryRepository: TypedSearchHistoryRepository,
) : ViewModel() {
    /**
     * Starts on the initial items, so the first pane needs no search call.
     */
    val viewTypeLiveData = MutableLiveData(SearchViewType.InitialSearchItems)
    val initialSearchItemsLiveData = MutableLiveData<Resource<List<InitialSearchItems>>>()
    val searchResultLiveData = MutableLiveData<Resource<SearchResultLists>>()
    val typeSearchHistoryLiveData = MutableLiveData<List<String>>()
    val isNewSearchResultLiveEvent = SingleLiveEvent<Unit>()
    val searchBarTextEvent = SingleLiveEvent<String>()

    /**
     * History plus categories from the last successful fetch. It stays null until then, and while
     * it is null the fallback branch of search and deleteHistory publish nothing.
     */
    private var initialItems: List<InitialSearchItems>? = null
    /**
     * Category header and sections only, reused under the empty-result row. Empty until categories
     * load.
     */
    private var categories: List<InitialSearchItems> = emptyList()
    /**
     * The running result or typed-history job. Each search call cancels it before starting
     * another.
     */
    private var searchJob: Job? = null

    init {
        // Only a non-null initial query is posted; a null one leaves the search bar untouched.
        initialQuery?.let { searchBarTextEvent.postValue(it) }
        fetchCategoriesAndSearchHistory(true)
    }

    /**
     * A showLoading of false lets a refresh keep the current items on screen instead of switching
     * to a loading state.
     */
    fun fetchCategoriesAndSearchHistory(showLoading: Boolean) {
        viewModelScope.launch {
            if (showLoading) initialSearchItemsLiveData.value = Resource.loading()
            // History is requested only for a logged-in user. Any non-success result, or null
            // data, counts as no history rather than as an error.
            val history = if (nrkRadioLoginProvider.isUserLoggedIn()) {
                (searchHistoryRepository.getSearchHitHistory(20) as? DataResult.Success)?.data?.searchHits.orEmpty()
            } else emptyList()
            // The history header is added only when there is history, so a logged-out user or an
            // empty history sees categories first.
            val historyItems = if (history.isEmpty()) emptyList() else
                listOf(HeaderTitleSearchItem(HeaderTitleSearchItem.Title.SEARCH_HISTORY), SearchHistoryUiMapper.map(history))
            // Only the categories result decides the state: a category failure publishes noNetwork
            // or error even when history loaded. Success refreshes both caches; a failure leaves
            // the previous caches in place.
            initialSearchItemsLiveData.value = when (val result = categoriesRepository.getCategories()) {
                is DataResult.Success -> {
                    categories = listOf(HeaderTitleSearchItem(HeaderTitleSearchItem.Title.CATEGORY)) +
                        CategoryMapper.mapSections(result.data)
                    (historyItems + categories).also { initialItems = it }.let { Resource.success(it) }
                }
                is DataResult.Error.NoNetwork -> Resource.noNetwork()
                is DataResult.Error.AppError -> Resource.error()
            }
        }
    }

    /** From 2 characters the query's results; below, the typed queries while the keyboard shows, else the initial items. */
    fun search(query: String, keyboardShowing: Boolean) {
        // Cancels any running query before choosing a pane, including when falling back to initial
        // items, so a replaced query's job does not keep running.
        searchJob?.cancel()
        when {
            // Example: "ab" (2 characters) searches; "a" with the keyboard up shows the typed
            // queries for "a"; "a" or "" with the keyboard down shows the cached initial items.
            query.length >= 2 -> {
                viewTypeLiveData.value = SearchViewType.SearchResult
                searchJob = viewModelScope.launch { fetchSearchResult(query) }
            }
            keyboardShowing -> {
                viewTypeLiveData.value = SearchViewType.TypedSearchHistory
                searchJob = viewModelScope.launch { fetchTypedSearchHistory(query) }
            }
            else -> {
                viewTypeLiveData.value = SearchViewType.InitialSearchItems
                // If the initial fetch has not succeeded yet, the pane switches but its data stays
                // as it was (loading or error).
                initialItems?.let { initialSearchItemsLiveData.value = Resource.success(it) }
            }
        }
    }

    /**
     * Only short queries react to the keyboard; with 2 or more characters the result pane stays.
     */
    fun keyboardShowing(isKeyboardShowing: Boolean, query: String) {
        if (query.length < 2) search(query, isKeyboardShowing)
    }

    private suspend fun fetchSearchResult(query: String) {
        searchResultLiveData.value = Resource.loading()
        when (val result = searchRepository.search(query)) {
            is DataResult.Success -> if (result.data.count > 0) {
                val items = SearchResultUiMapper.mapResult(result.data)
                searchResultLiveData.value = Resource.success(SearchResultUiMapper.createInitialSearchResultList(result.data, query, items))
                // Fired only for a non-empty success, and after the result is set, so an observer
                // that reacts finds the new list already in place.
                isNewSearchResultLiveEvent.setValue(Unit)
            } else {
                viewTypeLiveData.value = SearchViewType.InitialSearchItems
                initialSearchItemsLiveData.value = Resource.success(listOf(EmptySearchResultItem(query)) + categories)
            }
            is DataResult.Error.NoNetwork -> searchResultLiveData.value = Resource.noNetwork()
            is DataResult.Error.AppError -> searchResultLiveData.value = Resource.error()
        }
    }

    fun loadMoreResult(loadMoreItem: LoadMoreItem) {
        // Needs a current result; with none, or with a state whose data is null, it returns at
        // once.
        val lists = searchResultLiveData.value?.data ?: return
        viewModelScope.launch {
            // LoadMoreItems holds items already in memory. LoadMoreLink fetches the next page
            // first, and a failed fetch returns without changing the lists or showing an error.
            val items = when (val next = loadMoreItem.next) {
                is LoadMoreItems -> SearchResultUiMapper.addMoreResult(lists.result.items, next.items, loadMoreItem.type)
                is LoadMoreLink -> when (val more = searchRepository.loadMore(next.nextLink)) {
                    is DataResult.Success ->
                        SearchResultUiMapper.addMoreResult(lists.result.items, next.additionalItems, more.data, loadMoreItem.type)
                    is DataResult.Error -> return@launch
                }
            }
            // Only the result's items are replaced; every other field of the lists is copied as it
            // was.
            searchResultLiveData.value = Resource.success(lists.copy(result = lists.result.copy(items = items)))
        }
    }

    fun deleteHistory(deleteLink: String) {
        viewModelScope.launch {
            // Nothing happens before the initial items have loaded, or when the deletion fails. On
            // success the row for deleteLink is removed from the cache and the cache is published
            // again.
            val items = initialItems ?: return@launch
            if (searchHistoryRepository.deleteSearchHitHistory(deleteLink) is DataResult.Success) {
                initialItems = SearchHistoryUiMapper.removeItem(items, deleteLink)
                initialSearchItemsLiveData.value = Resource.success(initialItems)
            }
        }
    }

    private suspend fun fetchTypedSearchHistory(query: String) {
        // Fills the typed-query pane with the text of each stored query the repository returns for
        // query.
        typeSearchHistoryLiveData.value = typedSearchHistoryRepository.get(query).map { it.typedSearchQuery }
    }

    fun deleteTypedHistory(typedSearch: String, query: String) {
        viewModelScope.launch {
            typedSearchHistoryRepository.delete(searchHistoryQuery = typedSearch)
            // Runs after the delete in the same coroutine, for the query still in the bar, so the
            // reread list no longer holds the removed entry.
            fetchTypedSearchHistory(query)
        }
    }

    fun storeQuery(query: String) {
        // An empty query is not stored; any other query, including a blank one, is.
        viewModelScope.launch { if (query.isNotEmpty()) typedSearchHistoryRepository.store(query) }
    }

    /** Saves an opened series, podcast or programme to a logged-in user's search history. */
    fun saveSearchHistory(item: SearchResultItem) {
        // Podcasts and custom seasons are both saved as podcast hits. Any other type returns
        // before the login check and is never saved.
        val type = when (item.type) {
            SearchResultType.PODCAST, SearchResultType.CUSTOM_SEASON -> SearchHitType.PODCAST
            SearchResultType.SERIES -> SearchHitType.SERIES
            SearchResultType.SINGLE_PROGRAM -> SearchHitType.SINGLE_PROGRAM
            else -> return
        }
        // A logged-out user's hits are not saved, just as history is only read for a logged-in
        // user.
        if (nrkRadioLoginProvider.isUserLoggedIn()) {
            viewModelScope.launch { searchHistoryRepository.saveSearchHitHistory(type, item.id) }
        }
    }
}
