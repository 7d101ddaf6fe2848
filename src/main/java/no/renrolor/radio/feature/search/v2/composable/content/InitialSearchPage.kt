/*
 * Shows the initial search screen as a vertically scrolling list built from the entries of a
 * SearchInitial state. Each entry is drawn according to its type. History and category entries
 * become InitialSearchSection rows that receive the click, long-click and see-all callbacks
 * unchanged. An empty-result entry shows a message built from the current query. Entries of any
 * other type take a slot but draw nothing.
 */
package no.renrolor.radio.feature.search.v2.composable.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionPageViewType
import no.renrolor.radio.feature.search.v2.composable.searchitems.SearchResultEmptyItemComposable
import no.renrolor.radio.feature.search.v2.model.InitialSearchItem
import no.renrolor.radio.feature.search.v2.model.SearchCategories
import no.renrolor.radio.feature.search.v2.model.SearchHistory
import no.renrolor.radio.feature.search.v2.model.SearchInitial
import no.renrolor.radio.feature.search.v2.model.SearchResultEmpty
import no.renrolor.radio.library.navigation.Navigation

/**
 * The query is used only by the empty-result row. When the caller passes no listState, one is
 * remembered here, so scroll position survives recomposition.
 */
@Composable
fun InitialSearchPage(
    modifier: Modifier = Modifier,
    listState: LazyListState =  rememberLazyListState(),
    state: SearchInitial,
    query: String,
    contentPadding: PaddingValues,
    onInitialSearchItemClick: (InitialSearchItem, Navigation) -> Unit,
    onLongClick: (Navigation) -> Unit,
    onSeeAllClick: (SectionPageViewType, Navigation) -> Unit,
) {
    // fillMaxSize comes before the caller's modifier, so the caller's modifier is chained after
    // the full-size sizing.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .then(modifier),
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty searchList gives no rows. contentType uses each entry's viewType, so the lazy
        // list reuses compositions only between entries of the same view type, such as history and
        // history.
        val items = state.searchList
        items(
            count = items.size,
            contentType = { index -> items[index].viewType },
        ) { index ->
            when (val item = items[index]) {
                is SearchHistory -> InitialSearchSection(
                    header = item.header,
                    list = item.searchHistoryItems,
                    onItemClick = onInitialSearchItemClick,
                    onLongClick = onLongClick,
                    onSeeAllClick = onSeeAllClick,
                    item = item.showAllHistorySection
                )

                is SearchCategories -> InitialSearchSection(
                    header = item.header,
                    list = item.searchCategoryItemItems,
                    onItemClick = onInitialSearchItemClick,
                    onLongClick = onLongClick,
                    onSeeAllClick = onSeeAllClick,
                    item = item.showAllCategoriesSection
                )
                is SearchResultEmpty -> SearchResultEmptyItemComposable(query)
                else -> {
                }

            }
        }
    }
}
