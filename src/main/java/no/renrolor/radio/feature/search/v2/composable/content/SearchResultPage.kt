/*
 * Renders a search result as one lazy list of suggestion headers, group headers, result rows and
 * load-more buttons. Collapse state lives in a map kept for the life of the composition and keyed
 * by group type. Each header click flips its group's entry, and the list is then rebuilt without
 * the rows and load-more button of collapsed groups. Clicks, long clicks, suggestion taps and
 * load-more requests go straight to the caller's callbacks.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.search.v2.composable.content

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import no.renrolor.radio.feature.search.v2.composable.searchitems.LoadMoreButton
import no.renrolor.radio.feature.search.v2.composable.searchitems.SearchResultHeader
import no.renrolor.radio.feature.search.v2.composable.searchitems.SearchResultItemComposable
import no.renrolor.radio.feature.search.v2.composable.searchitems.SuggestedHeader
import no.renrolor.radio.feature.search.v2.model.LoadMoreItem
import no.renrolor.radio.feature.search.v2.model.SearchGroupType
import no.renrolor.radio.feature.search.v2.model.SearchHeader
import no.renrolor.radio.feature.search.v2.model.SearchItem
import no.renrolor.radio.feature.search.v2.model.SearchItemUi
import no.renrolor.radio.feature.search.v2.model.SearchResult
import no.renrolor.radio.feature.search.v2.model.SearchSuggestHeader
import no.renrolor.radio.library.navigation.Navigation

@Composable
fun SearchResultPage(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    state: SearchResult,
    query: String,
    contentPadding: PaddingValues,
    onItemClick: (SearchItem, navigation: Navigation) -> Unit,
    onLongClick: (navigation: Navigation) -> Unit,
    onTypedHistoryClick: (String) -> Unit,
    onLoadMore: (LoadMoreItem) -> Unit
) {
    var expandedSearchGroup by remember { mutableStateOf(SearchGroupType.UNKNOWN) }
    // Snapshot-state map, so writing an entry from a header's click handler makes the list content
    // rebuild with the new filter; remember keeps it across recompositions but not after this
    // composable leaves the composition.
    val expandedMap = remember { mutableStateMapOf<SearchGroupType, Boolean>()}
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = listState,
        contentPadding = contentPadding
    ) {
        // Filtering runs before deduplication, and headers always pass, so a collapsed group still
        // shows the header needed to expand it again; distinctBy then keeps only the first item
        // for each id.
        val items = state.searchList
            .filter { isNotCollapsed(it, expandedMap) }
            .distinctBy { it.id }
        // contentType lets Compose reuse compositions only between items with the same viewType.
        items(items,
            contentType = { it.viewType }
        ) { item ->
            when (item) {
                is SearchSuggestHeader -> SuggestedHeader(item.suggestQuery, onTypedHistoryClick)
                is SearchHeader -> {
                    // A missing entry counts as expanded, matching isNotCollapsed, so the first
                    // click on a fresh header reads true, writes false and collapses the group.
                    val expandedGroup = expandedMap[item.searchGroupType] ?: true
                    SearchResultHeader(item, expandedGroup) {
                        expandedSearchGroup = item.searchGroupType
                        expandedMap[item.searchGroupType] = !expandedGroup
                    }
                }
                is SearchItemUi -> SearchResultItemComposable(modifier = Modifier.animateItemPlacement(), resultItem = item, onItemClick, onLongClick, query)
                is LoadMoreItem -> LoadMoreButton(modifier = Modifier.animateItemPlacement(), item = item, onLoadMore)
            }
        }
    }
}

// Groups without an entry in the map count as expanded
private fun isNotCollapsed(searchItem: SearchItem, expandedMap: Map<SearchGroupType, Boolean>): Boolean = when (searchItem) {
    is SearchItemUi -> expandedMap[searchItem.searchGroupType] ?: true
    is LoadMoreItem -> expandedMap[searchItem.searchGroupType] ?: true
    else -> true
}
