/*
 * Renders SearchTypedHistoryItemComposable once, inside a Surface with the theme's mediumLight10
 * background and contrastLight content color, for a header item with a fixed title.
 */
package no.renrolor.radio.feature.search.v2.composable.searchitems

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import no.renrolor.radio.feature.search.v2.model.SearchSuggestHeader
import no.renrolor.radio.style.composable.theme.NrkTheme

internal val ComposableSingletonsSearchTypedHistoryItemComposableKtClosure2: @Composable () -> Unit = {
    Surface(color = NrkTheme.colors.mediumLight10, contentColor = NrkTheme.colors.contrastLight) {
        // Both callbacks are empty, so clicks do nothing.
        SearchTypedHistoryItemComposable(
            item = SearchSuggestHeader(
                title = "Dynga",
            ),
            onItemClick = { },
            onRemoveClick = { },
        )
    }
}
