/*
 * Picks which search screen to draw from the current SearchUi state and forwards the caller's
 * callbacks to it. The outer branch on state.searchContent chooses between an error view, a
 * loading indicator and search content. Inside the content case, the kind of result.search picks
 * the initial page, the result page or the typed-history page. Only those three content pages
 * receive the caller's modifier and contentPadding, and state.query goes only to the initial and
 * result pages. The function keeps no state of its own, so every user action leaves through one of
 * the lambdas.
 */
package no.renrolor.radio.feature.search.v2.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionPageViewType
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.v2.composable.content.InitialSearchPage
import no.renrolor.radio.feature.search.v2.composable.content.PageLoadingIndicator
import no.renrolor.radio.feature.search.v2.composable.content.SearchResultPage
import no.renrolor.radio.feature.search.v2.composable.content.SearchTypedHistoryPage
import no.renrolor.radio.feature.search.v2.model.InitialSearchItem
import no.renrolor.radio.feature.search.v2.model.LoadMoreItem
import no.renrolor.radio.feature.search.v2.model.SearchContentUi
import no.renrolor.radio.feature.search.v2.model.SearchInitial
import no.renrolor.radio.feature.search.v2.model.SearchItem
import no.renrolor.radio.feature.search.v2.model.SearchResult
import no.renrolor.radio.feature.search.v2.model.SearchTypedHistory
import no.renrolor.radio.feature.search.v2.model.SearchUi
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkDataStatus
import no.renrolor.radio.style.view.datastatus.GeneralErrorUI

/**
 * Each lambda stands for one user action and is passed on unchanged to whichever page is shown, so
 * a lambda is wired up only while a page that takes it is on screen. For example, during loading
 * none of them is connected, and in the error state only onRefresh is.
 */
@Composable
fun SearchPage(
    modifier: Modifier = Modifier,
    state: SearchUi,
    contentPadding: PaddingValues,
    onRefresh: () -> Unit,
    onSearchResultItemClick: (SearchItem, Navigation) -> Unit,
    onInitialSearchItemClick: (InitialSearchItem, Navigation) -> Unit,
    onTypedHistoryClick: (String) -> Unit,
    onDeleteTypedQuery: (String) -> Unit,
    onLongClick: (Navigation) -> Unit,
    onSeeAllClick: (SectionPageViewType, Navigation) -> Unit,
    onLoadMore: (LoadMoreItem) -> Unit,
) {
    // Binding the subject to result lets the Search branch read result.search after the smart
    // cast.
    when (val result = state.searchContent) {
        is SearchContentUi.SearchError -> {
            // The error view does not use the modifier parameter and builds its own instead. It
            // fills the screen, then leaves bottom space from a dimension resource plus the
            // navigation-bar inset. Its retry button calls onRefresh.
            NrkDataStatus(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = dimensionResource(R.dimen.bottom_navigation_and_mini_player_plus_padding))
                    .navigationBarsPadding(),
                model = GeneralErrorUI(
                    messageRes = R.string.error_page_search_content,
                    buttonClickAction = onRefresh
                )
            )
        }

        is SearchContentUi.Loading ->
            PageLoadingIndicator()

        is SearchContentUi.Search -> when (val searchUi = result.search) {
            is SearchInitial -> {
                // The initial page is given only the item-click, long-click and see-all callbacks.
                // onTypedHistoryClick, onDeleteTypedQuery and onLoadMore are not passed here.
                InitialSearchPage(
                    modifier = modifier,
                    state = searchUi,
                    query = state.query,
                    contentPadding = contentPadding,
                    onInitialSearchItemClick = onInitialSearchItemClick,
                    onLongClick = onLongClick,
                    onSeeAllClick = onSeeAllClick
                )
            }

            is SearchResult -> SearchResultPage(
                modifier = modifier,
                state = searchUi,
                query = state.query,
                contentPadding = contentPadding,
                onItemClick = onSearchResultItemClick,
                onLongClick = onLongClick,
                onTypedHistoryClick = onTypedHistoryClick,
                onLoadMore = onLoadMore,
            )

            is SearchTypedHistory -> SearchTypedHistoryPage(
                modifier = modifier,
                state = searchUi,
                contentPadding = contentPadding,
                onDeleteTypedQuery = onDeleteTypedQuery,
                onTypedHistoryClick = onTypedHistoryClick,
            )
        }
    }
}
