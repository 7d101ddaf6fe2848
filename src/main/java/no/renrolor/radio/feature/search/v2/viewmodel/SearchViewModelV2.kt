/*
 * Drives a search screen by publishing a SearchUi state and a boolean flag for the menu search
 * icon, each as a StateFlow. An empty query shows initial sections: categories, plus the logged-in
 * user's hit history. A one-character query from onSearchChange shows locally typed history, and
 * longer queries run a remote search. Two job fields track in-flight work, so newer input can
 * cancel older loads. The mapped category list is cached and reused when a search finds nothing.
 * Click handlers send analytics, record the query and the tapped hit, then navigate.
 */
package no.renrolor.radio.feature.search.v2.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionPageViewType
import no.renrolor.radio.feature.search.v2.mapper.CategoryMapper
import no.renrolor.radio.feature.search.v2.mapper.SearchHistoryUiMapper
import no.renrolor.radio.feature.search.v2.mapper.SearchResultUiMapper
import no.renrolor.radio.feature.search.v2.model.InitialSearchItem
import no.renrolor.radio.feature.search.v2.model.LoadMoreItem
import no.renrolor.radio.feature.search.v2.model.LoadMoreItems
import no.renrolor.radio.feature.search.v2.model.LoadMoreLink
import no.renrolor.radio.feature.search.v2.model.SearchCategories
import no.renrolor.radio.feature.search.v2.model.SearchCategoryItem
import no.renrolor.radio.feature.search.v2.model.SearchContentUi
import no.renrolor.radio.feature.search.v2.model.SearchGroupType
import no.renrolor.radio.feature.search.v2.model.SearchHistory
import no.renrolor.radio.feature.search.v2.model.SearchHistoryHeader
import no.renrolor.radio.feature.search.v2.model.SearchHistoryItem
import no.renrolor.radio.feature.search.v2.model.SearchItem
import no.renrolor.radio.feature.search.v2.model.SearchItemUi
import no.renrolor.radio.feature.search.v2.model.SearchResult
import no.renrolor.radio.feature.search.v2.model.SearchResultEmpty
import no.renrolor.radio.feature.search.v2.model.SearchResultType
import no.renrolor.radio.feature.search.v2.model.SearchUi
import no.renrolor.radio.library.analytics.snowplow.ExploreAnalyticsEvents
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.SearchAnalyticsEvents
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.categories.CategoriesRepository
import no.renrolor.radio.library.repositories.categories.CategoryDto
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.search.SearchRepository
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHistoryGlobalEvents
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHistoryRepository
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHitDto
import no.renrolor.radio.library.repositories.search.typedsearchhistory.TypedSearchHistoryRepository
import timber.log.Timber

class SearchViewModelV2(
    initialQuery: String?,
    private val searchRepository: SearchRepository,
    private val categoriesRepository: CategoriesRepository,
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
    private val searchHistoryRepository: SearchHistoryRepository,
    internal val typedSearchHistoryRepository: TypedSearchHistoryRepository,
    private val nrkAnalyticsTracker: NrkAnalyticsTracker,
    private val navigationService: NavigationService,
    private val searchHistoryGlobalEvents: SearchHistoryGlobalEvents
) : ViewModel() {
    /**
     * Flipped by onMenuItemClickedTwice and forced back to false by onSearchBarReset, which
     * clearSearch reaches through resetQuery.
     */
    private val mutableOnMenuSearchIconToggled = MutableStateFlow(false)
    val onMenuSearchIconToggled: StateFlow<Boolean> = mutableOnMenuSearchIconToggled

    /**
     * Starts in the loading state, so the UI has a value before init has fetched anything.
     */
    private val mutableSearchState = MutableStateFlow(SearchResultUiMapper.loading())
    val searchState: StateFlow<SearchUi> = mutableSearchState

    /**
     * Written by every mapCategories call that gets a non-null list, and read when a search
     * returns zero hits, which saves a second category request.
     */
    private var searchCategoryListCached: SearchCategories? = null
    /**
     * Holds the remote search coroutine. Each new query cancels it, so an older, slower response
     * can never overwrite newer results.
     */
    private var searchJob: Job? = null
    /**
     * Holds the history-and-categories load. A successful search cancels it, so initial sections
     * that arrive late cannot replace search results.
     */
    private var loadingJob: Job? = null

    /**
     * The subscription lives as long as viewModelScope. Each history update event reloads the
     * initial sections and shows the loading state first.
     */
    init {
        fetchSearch(initialQuery)
        searchHistoryGlobalEvents.searchHistoryUpdateListener().onEach {
            fetchHistoryAndCategories(true)
        }.launchIn(viewModelScope)
    }

    /**
     * Null or "" shows the initial sections. Any other string searches at once, even a single
     * character, unlike the two-character threshold in onSearchChange.
     */
    fun fetchSearch(initialQuery: String?) {
        if (initialQuery.isNullOrEmpty()) {
            fetchHistoryAndCategories(true)
        } else {
            searchJob?.cancel()
            searchJob = viewModelScope.launch { fetchSearchResults(initialQuery) }
        }
    }

    /**
     * Both jobs are cancelled before the new query is written. The state then carries the typed
     * text even while results are still pending.
     */
    fun onSearchChange(query: String) {
        loadingJob?.cancel()
        searchJob?.cancel()

        updateQuery(query)
        // For example, "" and "a" both show typed history filtered by that text, while "ab" starts
        // a remote search.
        if (query.length < 2) {
            getTypedSearchHistory(query)
        } else {
            searchJob = viewModelScope.launch {
                fetchSearchResults(query)
            }
        }
    }

    private fun updateQuery(query: String) {
        mutableSearchState.update { oldState ->
            SearchResultUiMapper.updateQuery(oldState, query)
        }
    }

    /**
     * Clears only the query text, keeping the current content, and resets the menu icon flag.
     */
    private fun resetQuery() {
        mutableSearchState.update { oldState ->
            SearchResultUiMapper.updateQuery(oldState, "")
        }
        onSearchBarReset()
    }

    /**
     * Passes false so the screen keeps its current content, with no loading state, until the
     * initial sections replace it.
     */
    fun clearSearch() {
        searchJob?.cancel()
        resetQuery()
        fetchHistoryAndCategories(false)
    }

    /**
     * Cancelling the previous load means only the latest one writes state. The async blocks belong
     * to viewModelScope, not to loadingJob, so cancelling stops the awaits but not the fetches
     * themselves.
     */
    private fun fetchHistoryAndCategories(showLoading: Boolean) {
        loadingJob?.cancel()
        loadingJob = viewModelScope.launch {
            if (showLoading) {
                mutableSearchState.value = SearchResultUiMapper.loading()
            }
            Timber.d("Fetch categories and history")
            // Categories are awaited before the history request is started, so the two fetches run
            // one after the other, not in parallel.
            val categoryJob = viewModelScope.async { fetchCategories() }
            val categories = mapCategories(categoryJob.await())
            val historyJob = viewModelScope.async { fetchSearchHistory() }
            val history = mapSearchHistory(historyJob.await())
            // The query in the old state is kept. If neither history nor categories has items, the
            // mapper receives null sections.
            mutableSearchState.update { oldState ->
                SearchHistoryUiMapper.createInitialSearchHistoryContentUi(oldState, createInitialSearchSections(history, categories))
            }
        }
    }

    private fun getTypedSearchHistory(query: String) {
        viewModelScope.launch {
            // The repository read runs inside the update lambda. MutableStateFlow.update retries
            // that lambda when the state changes concurrently, so the read can repeat. On an
            // exception the whole state becomes the error state, and this path does not copy the
            // query into it.
            mutableSearchState.update { oldState ->
                try {
                    val history = typedSearchHistoryRepository.get(query)
                    SearchResultUiMapper.getTypedSearchHistoryUi(oldState, history)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to get typed search history")
                    SearchResultUiMapper.error()
                }
            }
        }
    }

    private fun storeQuery(query: String) {
        viewModelScope.launch {
            // An empty query is never stored.
            if (query.isNotEmpty()) typedSearchHistoryRepository.store(query)
        }
    }

    /**
     * The delete and the refresh run in the same coroutine, so the refreshed list, filtered by the
     * current query, already lacks the deleted entry.
     */
    fun deleteTypedHistory(searchHistoryQuery: String, query: String) {
        viewModelScope.launch {
            typedSearchHistoryRepository.delete(searchHistoryQuery = searchHistoryQuery)
            getTypedSearchHistory(query)
        }
    }

    /**
     * History comes before categories. The result is null rather than an empty list when neither
     * has any items.
     */
    private fun createInitialSearchSections(searchHistory: SearchHistory?, categories: SearchCategories?): List<SearchItem>? {
        val sections = mutableListOf<SearchItem>()
        if (searchHistory != null && !searchHistory.searchHistoryItems.isNullOrEmpty()) {
            sections.add(searchHistory)
        }
        if (categories != null && !categories.searchCategoryItemItems.isNullOrEmpty()) {
            sections.add(categories)
        }
        return if (sections.isEmpty()) null else sections.toList()
    }

    /**
     * The empty-result marker always comes first. Categories follow only when they have items.
     */
    private fun createEmptySearchWithCategories(categories: SearchCategories?): List<SearchItem> {
        val sections = mutableListOf<SearchItem>()
        sections.add(SearchResultEmpty())
        if (categories != null && !categories.searchCategoryItemItems.isNullOrEmpty()) {
            sections.add(categories)
        }
        return sections.toList()
    }

    /**
     * Failures are logged and become null, so callers treat missing categories the same way as no
     * categories.
     */
    internal suspend fun fetchCategories(): List<CategoryDto.CategoryPagesDto>? = when (val categories = categoriesRepository.getCategories()) {
        is DataResult.Success -> categories.data
        is DataResult.Error -> {
            Timber.d(categories.err, "Failed to fetch categories")
            null
        }
    }

    private suspend fun fetchSearchResults(query: String) {
        // The network search runs inside the update lambda, so a concurrent state change makes
        // update call the search again. Both error types keep the query, so the search bar text
        // survives a failure.
        mutableSearchState.update { oldState ->
            val searchResults = searchRepository.search(query)
            when (searchResults) {
                is DataResult.Success -> {
                    val searchDto = searchResults.data
                    // A count of 0 shows the empty marker plus categories. The cached list is used
                    // if present, otherwise categories are fetched and mapped, which also fills
                    // the cache.
                    val uiState = if (searchDto.count > 0) {
                        SearchResultUiMapper.createInitialSearchContentUi(oldState, searchDto)
                    } else {
                        val categories = searchCategoryListCached
                            ?: mapCategories(viewModelScope.async { fetchCategories() }.await())
                        SearchResultUiMapper.createSearchResultEmptyUi(oldState, createEmptySearchWithCategories(categories))
                    }
                    loadingJob?.cancel()
                    uiState
                }
                is DataResult.Error.AppError -> SearchResultUiMapper.error().copy(query = query)
                is DataResult.Error.NoNetwork -> SearchResultUiMapper.error().copy(query = query)
            }
        }
    }

    /**
     * Caching is a side effect of mapping. A null input returns null and leaves any earlier cached
     * list in place.
     */
    private fun mapCategories(categoriesDto: List<CategoryDto.CategoryPagesDto>?): SearchCategories? {
        return categoriesDto?.let {
            val mapped = CategoryMapper.mapSections(categoriesDto)
            searchCategoryListCached = mapped
            mapped
        }
    }

    /**
     * Signed-out users get an empty list without any repository call. Signed-in users get up to 20
     * hits, or an empty list on error.
     */
    internal suspend fun fetchSearchHistory(): List<SearchHitDto> = if (nrkRadioLoginProvider.isUserLoggedIn()) {
        when (val searchHits = searchHistoryRepository.getSearchHitHistory(20)) {
            is DataResult.Success -> searchHits.data.searchHits
            is DataResult.Error -> {
                Timber.d(searchHits.err, "Failed to fetch search history")
                emptyList()
            }
        }
    } else {
        emptyList()
    }

    /**
     * Returns null for no hits, so createInitialSearchSections leaves out the history section.
     */
    private fun mapSearchHistory(searchHits: List<SearchHitDto>): SearchHistory? {
        if (searchHits.isNotEmpty()) {
            return SearchHistoryUiMapper.mapSearchSection(SearchHistoryHeader.Title.SEARCH_HISTORY, searchHits)
        }
        return null
    }

    fun onInputChangeTracking() {
        nrkAnalyticsTracker.send(SearchAnalyticsEvents.InputChange)
    }

    /**
     * Requests up to 10 popular hits and maps them under the popular-history title. Any error
     * becomes null.
     */
    private suspend fun fetchSearchPopularHistory(): SearchHistory? {
        val popularHistory = searchHistoryRepository.getSearchPopularHistory(10)
        return when (popularHistory) {
            is DataResult.Success -> SearchHistoryUiMapper.mapSearchSection(SearchHistoryHeader.Title.SEARCH_POPULAR_HISTORY, popularHistory.data.searchHits)
            is DataResult.Error -> {
                Timber.d(popularHistory.err, "Failed to fetch search history")
                null
            }
        }
    }

    /**
     * Acts only while search content is shown; otherwise the state is returned unchanged. A
     * LoadMoreLink fetches the next page and merges it with its additional items. LoadMoreItems
     * merges items already held, with no network call. A failed page keeps the current list. The
     * new list is written back only when the search is a SearchResult.
     */
    fun loadMoreResult(loadMoreItem: LoadMoreItem) {
        viewModelScope.launch {
            mutableSearchState.update {
                val content = it.searchContent
                if (content !is SearchContentUi.Search) {
                    return@update it
                }
                val includedItems: List<SearchItem> = when (val loadMoreResults = loadMoreItem.next) {
                    is LoadMoreLink -> {
                        val newSearchGroup = searchRepository.loadMore(loadMoreResults.nextLink)
                        when (newSearchGroup) {
                            is DataResult.Success -> SearchResultUiMapper.addMoreResult(
                                content.search.searchList,
                                loadMoreResults.additionalItems,
                                newSearchGroup.data,
                                loadMoreItem.searchGroupType
                            )
                            is DataResult.Error -> {
                                Timber.w(newSearchGroup.err, "Failed loading more searches")
                                content.search.searchList
                            }
                        }
                    }
                    is LoadMoreItems -> SearchResultUiMapper.addMoreResult(
                        content.search.searchList,
                        loadMoreResults.items,
                        loadMoreItem.searchGroupType
                    )
                }
                val searchResult = content.search
                if (searchResult is SearchResult) {
                    it.copy(searchContent = content.copy(search = searchResult.copy(searchList = includedItems)))
                } else {
                    it
                }
            }
        }
    }

    fun trackShowMore(loadMoreItem: LoadMoreItem) {
        // Only channel, series and episode groups have a show-more event. Other group types send
        // nothing.
        val searchAnalyticsEvent = when (loadMoreItem.searchGroupType) {
            SearchGroupType.CHANNEL -> SearchAnalyticsEvents.ShowMoreChannelsTap
            SearchGroupType.SERIES -> SearchAnalyticsEvents.ShowMoreSeriesTap
            SearchGroupType.EPISODES -> SearchAnalyticsEvents.ShowMoreEpisodesTap
            else -> null
        }
        if (searchAnalyticsEvent != null) {
            nrkAnalyticsTracker.send(searchAnalyticsEvent)
        }
    }

    /**
     * Both jobs run in viewModelScope, which the framework cancels after this anyway. The explicit
     * cancels stop them at the start of clearing.
     */
    override fun onCleared() {
        super.onCleared()
        searchJob?.cancel()
        loadingJob?.cancel()
    }

    /**
     * Navigation happens first. The query is then stored in a background coroutine.
     */
    fun onItemLongClick(query: String, navigation: Navigation) {
        navigationService.goTo(navigation)
        storeQuery(query)
    }

    fun onInitialSearchItemClick(item: InitialSearchItem, navigation: Navigation) {
        // Only category and history-hit tiles produce an event. Every other item still navigates
        // without tracking.
        val nrkAnalyticsEvent: ExploreAnalyticsEvents? = when (item) {
            is SearchCategoryItem -> ExploreAnalyticsEvents.CategoryTap
            is SearchHistoryItem -> ExploreAnalyticsEvents.PreviousHitTap
            else -> {
                null
            }
        }

        if (nrkAnalyticsEvent != null) {
            nrkAnalyticsTracker.send(nrkAnalyticsEvent)
        }
        navigationService.goTo(navigation)
    }

    fun onSearchResultItemClick(item: SearchItem, navigation: Navigation, query: String) {
        // Podcasts, custom seasons and series count as series taps. Every playable episode type
        // counts as an episode tap. Items that are not SearchItemUi send no event.
        val nrkAnalyticsEvent: SearchAnalyticsEvents? = when (item) {
            is SearchItemUi -> when (item.type) {
                SearchResultType.PODCAST, SearchResultType.CUSTOM_SEASON, SearchResultType.SERIES -> SearchAnalyticsEvents.SeriesTap
                SearchResultType.CHANNEL -> SearchAnalyticsEvents.ChannelTap
                SearchResultType.PODCAST_EPISODE,
                SearchResultType.SINGLE_PROGRAM,
                SearchResultType.EPISODE,
                SearchResultType.CUSTOM_SEASON_EPISODE -> SearchAnalyticsEvents.EpisodeTap
                SearchResultType.CATEGORY -> SearchAnalyticsEvents.CategoryTap
            }
            else -> {
                null
            }
        }
        if (nrkAnalyticsEvent != null) {
            nrkAnalyticsTracker.send(nrkAnalyticsEvent)
        }
        // Order matters: the hit and the query are saved in background coroutines first, and
        // navigation comes last.
        saveSearchHistory(item)
        storeQuery(query)
        navigationService.goTo(navigation)
    }

    fun onSeeAll(navigation: Navigation, sectionPageViewType: SectionPageViewType) {
        // Only the history and category sections have a show-all event. Every other section type
        // navigates untracked.
        val analyticsExploreEvent = when (sectionPageViewType) {
            SectionPageViewType.SEARCH_HISTORY_SECTION -> ExploreAnalyticsEvents.PreviousHitShowAll
            SectionPageViewType.SEARCH_CATEGORY_SECTION -> ExploreAnalyticsEvents.CategoryShowAllTap
            else -> null
        }
        if (analyticsExploreEvent != null) {
            nrkAnalyticsTracker.send(analyticsExploreEvent)
        }
        navigationService.goTo(navigation)
    }

    private fun saveSearchHistory(searchItem: SearchItem) {
        viewModelScope.launch {
            // Saves only for logged-in users and SearchItemUi items. Each saved type passes
            // seriesId: podcast episodes are stored as their podcast, and episodes as their
            // series. Channels, categories and custom season episodes are not saved.
            if (nrkRadioLoginProvider.isUserLoggedIn() && searchItem is SearchItemUi) {
                when (searchItem.type) {
                    SearchResultType.PODCAST, SearchResultType.CUSTOM_SEASON -> {
                        searchHistoryRepository.saveSearchHitHistory(SearchHistoryRepository.SearchHitType.PODCAST, searchItem.seriesId)
                    }
                    SearchResultType.PODCAST_EPISODE -> {
                        searchHistoryRepository.saveSearchHitHistory(SearchHistoryRepository.SearchHitType.PODCAST, searchItem.seriesId)
                    }
                    SearchResultType.SERIES, SearchResultType.EPISODE -> {
                        searchHistoryRepository.saveSearchHitHistory(SearchHistoryRepository.SearchHitType.SERIES, searchItem.seriesId)
                    }
                    SearchResultType.SINGLE_PROGRAM -> {
                        searchHistoryRepository.saveSearchHitHistory(SearchHistoryRepository.SearchHitType.SINGLE_PROGRAM, searchItem.seriesId)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Flips the flag on each call. For example, false becomes true, and a second call makes it
     * false again.
     */
    fun onMenuItemClickedTwice() {
        val newValue = !mutableOnMenuSearchIconToggled.value
        mutableOnMenuSearchIconToggled.value = newValue
    }

    fun onSearchBarReset() {
        mutableOnMenuSearchIconToggled.value = false
    }
}
