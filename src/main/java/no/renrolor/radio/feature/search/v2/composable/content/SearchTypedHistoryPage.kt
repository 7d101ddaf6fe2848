/*
 * Shows the typed search history as a lazy list inside a box that clears input focus when tapped.
 * Row taps and deletes are passed on to the caller's callbacks.
 */
package no.renrolor.radio.feature.search.v2.composable.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import no.renrolor.radio.feature.search.v2.composable.searchitems.SearchTypedHistoryItemComposable
import no.renrolor.radio.feature.search.v2.model.SearchSuggestHeader
import no.renrolor.radio.feature.search.v2.model.SearchTypedHistory

@Composable
fun SearchTypedHistoryPage(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    state: SearchTypedHistory,
    contentPadding: PaddingValues,
    onDeleteTypedQuery: (String) -> Unit,
    onTypedHistoryClick: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Remembered so the same source survives recomposition; with a null indication the
    // focus-clearing tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // force = true clears focus even when the focused element would not give it up.
    Box(modifier = Modifier.clickable(interactionSource = interactionSource, indication = null) { focusManager.clearFocus(force = true) }) {
        // fillMaxSize comes first, so the caller's modifier applies after it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            state = listState,
            contentPadding = contentPadding,
        ) {
            // Rows with the same viewType can reuse each other's compositions. Only
            // SearchSuggestHeader items are drawn; any other type leaves an empty slot.
            items(state.searchList, contentType = { it.viewType }) { item ->
                when (item) {
                    is SearchSuggestHeader -> SearchTypedHistoryItemComposable(
                        modifier = modifier,
                        item = item,
                        onDeleteTypedQuery = onDeleteTypedQuery,
                        onTypedHistoryClick = onTypedHistoryClick,
                    )
                }
            }
        }
    }
}
