/*
 * Builds a single-line Material 3 text field for search queries whose text is owned entirely by
 * the caller: searchText comes in, and every edit goes out through onValueChange. A launched
 * effect makes focus follow isActive. The clear button appears only for a non-empty query. The
 * keyboard's action key is forced to Search and routed to onAction, and colours and corner shapes
 * come from NrkTheme.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import no.renrolor.radio.style.R
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The search field: a search icon, the query, and a clear button while there is text. The field
 * takes focus while [isActive] and gives it up otherwise; the keyboard's search key runs
 * [onAction]. [windowCorners] gives it the large (window) corner radius instead of the medium one.
 */
@Composable
fun NrkTextSearchField(
    modifier: Modifier = Modifier,
    searchText: String,
    isActive: Boolean,
    onValueChange: (String) -> Unit,
    onAction: () -> Unit,
    windowCorners: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onClear: () -> Unit,
) {
    // remember keeps one requester for the field's lifetime, the one that the focusRequester
    // modifier below ties to the field.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Keyed on isActive, the effect runs on first composition and again each time isActive flips,
    // so a field first shown with isActive false also clears focus once.
    LaunchedEffect(isActive) {
        // clearFocus goes through the focus manager, so it drops focus from whatever holds it, not
        // just from this field.
        if (isActive) focusRequester.requestFocus() else focusManager.clearFocus()
    }
    TextField(
        value = searchText,
        onValueChange = onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        singleLine = true,
        textStyle = NrkTheme.typography.body,
        placeholder = { Text(text = rememberStringResource(R.string.search_field_hint)) },
        leadingIcon = { Icon(imageVector = Icons.Filled.Search, contentDescription = null) },
        trailingIcon = if (searchText.isNotEmpty()) {
            {
                // Tapping clear only calls onClear; emptying searchText is left to the caller, and
                // the button vanishes once the caller does so.
                IconButton(onClick = onClear) {
                    Icon(
                        painter = painterResource(R.drawable.ic_base_close_24),
                        contentDescription = rememberStringResource(R.string.accessibility_close),
                    )
                }
            }
        } else {
            // A null slot means no trailing icon at all, so an empty query shows only the
            // placeholder and the search icon.
            null
        },
        keyboardOptions = keyboardOptions.copy(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onAction() }),
        shape = if (windowCorners) NrkTheme.shapes.large else NrkTheme.shapes.medium,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = NrkTheme.colors.mediumLight10,
            unfocusedContainerColor = NrkTheme.colors.mediumLight10,
            focusedTextColor = NrkTheme.colors.contrastLight,
            unfocusedTextColor = NrkTheme.colors.contrastLight,
            focusedPlaceholderColor = NrkTheme.colors.contrastLight70,
            unfocusedPlaceholderColor = NrkTheme.colors.contrastLight70,
            focusedLeadingIconColor = NrkTheme.colors.contrastLight70,
            unfocusedLeadingIconColor = NrkTheme.colors.contrastLight70,
            focusedTrailingIconColor = NrkTheme.colors.contrastLight70,
            unfocusedTrailingIconColor = NrkTheme.colors.contrastLight70,
            cursorColor = NrkTheme.colors.light,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}
