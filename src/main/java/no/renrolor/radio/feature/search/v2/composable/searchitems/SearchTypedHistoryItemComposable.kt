/*
 * Renders one row of typed search history: the query text, a close button and a one-dp separator
 * beneath it. Tapping the row passes the query to onTypedHistoryClick and then hides the soft
 * keyboard. Tapping the close icon passes the same query to onDeleteTypedQuery and leaves the
 * keyboard as it is. The file-level opt-in covers combinedClickable, which is experimental
 * foundation API.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.search.v2.model.SearchSuggestHeader
import no.renrolor.radio.style.R
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun SearchTypedHistoryItemComposable(
    modifier: Modifier = Modifier,
    item: SearchSuggestHeader,
    onDeleteTypedQuery: (String) -> Unit,
    onTypedHistoryClick: (String) -> Unit,
) {
    // The controller can be null when no software keyboard controller is available, so hide() is
    // called with a safe call.
    val controller = LocalSoftwareKeyboardController.current

    Column {
        Row(
            modifier = Modifier
                .background(NrkTheme.colors.medium)
                .combinedClickable(
                    onClick = {
                        onTypedHistoryClick(item.suggestQuery)
                        controller?.hide()
                    }
                )
                .padding(start = 0.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all width left after the icon button, keeping the button
            // at the row's end however long the query is.
            Text(modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 0.dp),
                color = NrkTheme.colors.contrastLight,
                text = item.suggestQuery,
                overflow = TextOverflow.Ellipsis,
                style = NrkTheme.typography.subhead
            )
            // The button handles its own taps, so deleting does not also fire the row's click.
            IconButton(
                onClick = { onDeleteTypedQuery(item.suggestQuery) },
                content = {
                    Icon(
                        modifier = Modifier.padding(all = 0.dp),
                        painter = painterResource(id = R.drawable.ic_base_close_24),
                        tint = NrkTheme.colors.contrastLight,
                        contentDescription = "Slett søk"
                    )
                }
            )
        }

        // The separator sits outside the Row, so it spans the full width without the row's padding
        // or background.
        ListItemSeparator()
    }
}

@Composable
private fun ListItemSeparator() {
    Spacer(
        Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(NrkTheme.colors.contrastLight10)
    )
}

@Composable
private fun DefaultPreview() {
    // Shows two sample items with no-op callbacks, stacked inside the app theme.
    NrkComposableTheme {
        Column {
            listOf("Lorem ipsum.", "Lorem ipsum dolor")
                .forEach {
                    SearchTypedHistoryItemComposable(
                        item = SearchSuggestHeader(it),
                        onDeleteTypedQuery = {},
                        onTypedHistoryClick = {})
                }
        }
    }
}
