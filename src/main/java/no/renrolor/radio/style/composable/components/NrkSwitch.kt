/*
 * Wraps the Material 3 switch with colours from NrkTheme.colors and passes checked, enabled, the
 * modifier and the change callback through unchanged. Only the enabled checked and unchecked
 * colours are set, so the disabled look stays SwitchDefaults'.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import no.renrolor.radio.style.composable.theme.NrkTheme

/** A switch in NRK colours; read-only when [onCheckedChange] is null. */
@Composable
fun NrkSwitch(
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // With a null onCheckedChange the Material switch takes no toggle input, so the shown state
    // follows checked alone.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = NrkTheme.colors.dark,
            checkedTrackColor = NrkTheme.colors.light,
            uncheckedThumbColor = NrkTheme.colors.contrastLight70,
            uncheckedTrackColor = NrkTheme.colors.mediumLight10,
            uncheckedBorderColor = NrkTheme.colors.contrastLight30,
        ),
    )
}
