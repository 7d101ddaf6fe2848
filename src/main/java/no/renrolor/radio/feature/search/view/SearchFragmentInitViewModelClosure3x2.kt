/*
 * Handles user actions from the search result list for a SearchFragment. A tap or long press on a
 * result navigates to that result's destination, saves it to search history, stores the search
 * bar's current query and hides the keyboard. Only a tap also sends an analytics event, chosen by
 * the result's type. A load-more request sends an event for channel, series or episode groups and
 * then asks the view model for more results. All handlers reach the fragment's navigation service,
 * view model and tracker through the fragment.
 */
package no.renrolor.radio.feature.search.view

import no.renrolor.radio.feature.search.model.LoadMoreItem
import no.renrolor.radio.feature.search.model.SearchGroupType
import no.renrolor.radio.feature.search.model.SearchResultItem
import no.renrolor.radio.feature.search.model.SearchResultType
import no.renrolor.radio.feature.search.view.searchresult.adapter.items.SearchResultAdapter
import no.renrolor.radio.library.analytics.snowplow.SearchAnalyticsEvents

class SearchFragmentInitViewModelClosure3x2 internal constructor(private val fragment: SearchFragment) :
    SearchResultAdapter.SearchResultListener {
    /**
     * If the fragment's binding is null, nothing runs at all, not even navigation, because every
     * step sits inside the binding block.
     */
    override val searchResultClicked: (SearchResultItem) -> Unit = {
        fragment.binding?.let { binding ->
            fragment.navigationService.goTo(it.navigation)
            fragment.searchViewModel.saveSearchHistory(it)
            fragment.searchViewModel.storeQuery(binding.persistentSearchBar.getQuery())
            // The when has no else branch, so each SearchResultType value must be mapped here or
            // the code will not compile.
            fragment.nrkAnalyticsTracker.send(
                when (it.type) {
                    SearchResultType.CHANNEL -> SearchAnalyticsEvents.ChannelTap
                    SearchResultType.CUSTOM_SEASON, SearchResultType.SERIES, SearchResultType.PODCAST ->
                        SearchAnalyticsEvents.SeriesTap

                    SearchResultType.CUSTOM_SEASON_EPISODE, SearchResultType.SINGLE_PROGRAM, SearchResultType.EPISODE,
                    SearchResultType.PODCAST_EPISODE ->
                        SearchAnalyticsEvents.EpisodeTap

                    SearchResultType.CATEGORY -> SearchAnalyticsEvents.CategoryTap
                }
            )
            fragment.hideKeyboard()
        }
    }

    /**
     * Uses the long-press destination instead of the normal one, and sends no analytics event.
     */
    override val searchResultLongPressed: (SearchResultItem) -> Unit = {
        fragment.binding?.let { binding ->
            fragment.navigationService.goTo(it.longPressedNavigation)
            fragment.searchViewModel.saveSearchHistory(it)
            fragment.searchViewModel.storeQuery(binding.persistentSearchBar.getQuery())
            fragment.hideKeyboard()
        }
    }

    /**
     * No binding check here. For groups without a matching event, more results are still
     * requested.
     */
    override val loadMoreListener: (LoadMoreItem) -> Unit = {
        when (it.type) {
            SearchGroupType.CHANNEL -> fragment.nrkAnalyticsTracker.send(SearchAnalyticsEvents.ShowMoreChannelsTap)
            SearchGroupType.SERIES -> fragment.nrkAnalyticsTracker.send(SearchAnalyticsEvents.ShowMoreSeriesTap)
            SearchGroupType.EPISODES -> fragment.nrkAnalyticsTracker.send(SearchAnalyticsEvents.ShowMoreEpisodesTap)
            else -> { /* NO OP */
            }
        }
        fragment.searchViewModel.loadMoreResult(it)
    }
}
