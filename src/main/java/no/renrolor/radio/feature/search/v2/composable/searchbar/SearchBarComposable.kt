/*
 * Renders a search input by passing the text, active flag and three callbacks straight to
 * NrkTextSearchField, fixed at 52 dp high and full width, with window corners and a text keyboard.
 * The caller holds all state; this function stores nothing and only forwards edits, the action and
 * clear requests.
 */
package no.renrolor.radio.feature.search.v2.composable.searchbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.composable.components.NrkTextSearchField

@Composable
fun SearchBarComposable(
    modifier: Modifier = Modifier,
    searchText: String,
    isActive: Boolean,
    onValueChange: (String) -> Unit = {},
    onAction: () -> Unit = {},
    onClear: () -> Unit = {}
) {

    Box(contentAlignment = Alignment.TopStart) {
        // The caller's modifier comes first in the chain, so any size it sets bounds the 52 dp
        // height and full width added after it.
        NrkTextSearchField(
            modifier = modifier
                .height(52.dp)
                .fillMaxWidth(),
            searchText = searchText,
            isActive = isActive,
            onValueChange = onValueChange,
            onAction = onAction,
            windowCorners = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            onClear = onClear
        )
    }
}
