/*
 * Renders one section of the initial search screen: a title picked from the header's kind, then a
 * row of history or category entries drawn from the list. Clicks and long clicks on entries go
 * straight to the caller's callbacks. Tapping the title reports a see-all request only when a
 * section item was given.
 */
package no.renrolor.radio.feature.search.v2.composable.content

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionPageViewType
import no.renrolor.radio.feature.search.R
import no.renrolor.radio.feature.search.v2.composable.SectionRow
import no.renrolor.radio.feature.search.v2.composable.SectionTitle
import no.renrolor.radio.feature.search.v2.model.InitialSearchItem
import no.renrolor.radio.feature.search.v2.model.SearchCategoryItem
import no.renrolor.radio.feature.search.v2.model.SearchHistoryHeader
import no.renrolor.radio.feature.search.v2.model.SearchHistoryItem
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.SeeAllNavigation
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.feature.search.v2.composable.searchitems.SearchCategoryItemComposable
import no.renrolor.radio.feature.search.v2.composable.searchitems.SearchHistoryItemComposable

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InitialSearchSection(
    header: SearchHistoryHeader,
    list: List<InitialSearchItem>,
    modifier: Modifier = Modifier,
    onItemClick: (InitialSearchItem, Navigation) -> Unit,
    onLongClick: (Navigation) -> Unit,
    onSeeAllClick: (sectionPageViewType: SectionPageViewType, navigation: Navigation) -> Unit,
    item: SectionsPlugsAdapterItem?,
) {
    Column(modifier = Modifier) {
        // The when is used as a value, so it must cover every Title; adding a constant to
        // SearchHistoryHeader.Title fails to compile until it gets a string here.
        val headerStringResource = when (header.title) {
            SearchHistoryHeader.Title.SEARCH_HISTORY -> rememberStringResource(R.string.search_history_header)
            SearchHistoryHeader.Title.CATEGORY -> rememberStringResource(R.string.categories_header)
            SearchHistoryHeader.Title.SEARCH_POPULAR_HISTORY -> rememberStringResource(R.string.search_popular_history_header)
        }
        // The padding of 28 dp above and 8 dp below sets the title apart from the section before
        // it and from its own row.
        SectionTitle(
            modifier = Modifier.padding(
                top = 28.dp,
                bottom = 8.dp,
            ),
            title = headerStringResource,
            onClick = {
                item?.let {
                    // With a null item the title click is ignored; otherwise the item supplies
                    // both the page view type and the SeeAllNavigation target.
                    onSeeAllClick(item.viewType, SeeAllNavigation(item))
                }
            },
        )
        // SectionRow provides the lazy-list scope that items runs in. Both entry kinds share the
        // same callbacks: onItemClick gets the tapped InitialSearchItem back, while onLongClick
        // gets only a Navigation.
        SectionRow {
            // No key is passed to items, so entries are identified by their position in the list.
            // Entries that are neither history nor category items still take a slot but draw
            // nothing.
            items(list) { searchItem ->
                when (searchItem) {
                    is SearchHistoryItem -> SearchHistoryItemComposable(
                        item = searchItem,
                        onItemClick = onItemClick,
                        onLongClick = onLongClick
                    )
                    is SearchCategoryItem -> SearchCategoryItemComposable(
                        modifier = modifier,
                        item = searchItem,
                        onItemClick = onItemClick,
                        onLongClick = onLongClick
                    )
                    else -> {}
                }
            }
        }
    }
}
