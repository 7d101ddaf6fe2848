/*
 * Wraps Material 3's TopAppBar with a transparent container, so the screen behind shows through.
 * Title, navigation icon and actions get the contrastLight colour from NrkTheme.colors, and the
 * navigation icon and actions slots are passed on unchanged.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import no.renrolor.radio.style.composable.theme.NrkTheme

/** The app's top bar: a transparent bar with an optional [title], a navigation icon and actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NrkTopAppBar(
    title: String?,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = {
            if (title != null) {
                // The title slot itself is always given, and with a null title it stays empty. A
                // long title is cut to one line ending in an ellipsis.
                Text(text = title, style = NrkTheme.typography.headline, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = NrkTheme.colors.contrastLight,
            navigationIconContentColor = NrkTheme.colors.contrastLight,
            actionIconContentColor = NrkTheme.colors.contrastLight,
        ),
    )
}
