/*
 * Wraps Material 3's AlertDialog with NRK's large shape and theme colours, and passes the caller's
 * slots through unchanged. Callers supply only a confirm button.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import no.renrolor.radio.style.composable.theme.NrkTheme

/** A Material alert dialog in NRK colours; [contentColor] colours its icon, title and text. */
@Composable
fun NrkAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    icon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    containerColor: Color = NrkTheme.colors.medium,
    contentColor: Color = NrkTheme.colors.contrastLight,
) {
    // One contentColor feeds the icon, title and text colours, so they cannot be set apart here.
    // No dismissButton slot is passed.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = confirmButton,
        modifier = modifier,
        icon = icon,
        title = title,
        text = text,
        shape = NrkTheme.shapes.large,
        containerColor = containerColor,
        iconContentColor = contentColor,
        titleContentColor = contentColor,
        textContentColor = contentColor,
    )
}
