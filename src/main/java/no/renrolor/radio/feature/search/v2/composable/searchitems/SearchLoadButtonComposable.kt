/*
 * Shows a centered raised button with a refresh icon that asks for more search results. The
 * LoadMoreItem is handed back unchanged on click, so any paging state stays with the caller.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.search.v2.model.LoadMoreItem
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The modifier has no default, so each caller must pass one explicitly.
 */
@Composable
fun LoadMoreButton(
    modifier: Modifier,
    item: LoadMoreItem,
    onLoadMore: (LoadMoreItem) -> Unit
) {
    // The 32dp top padding is applied before fillMaxWidth, so it separates the button from the
    // content above while the row still spans the full width.
    Row(
        modifier = modifier
            .padding(top = 32.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The click passes back the same item this composable received, letting the caller
        // identify which load-more request was triggered.
        NrkRaisedButton(contentPadding = PaddingValues(horizontal = 18.dp, vertical = 13.dp),
            shape = NrkTheme.shapes.medium,
            onClick = { onLoadMore(item) }) {
            Icon(Icons.Default.Refresh, "")
        }
    }
}
