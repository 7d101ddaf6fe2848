/*
 * Shows a rounded, full-width card with a setting label and a switch for automatically playing the
 * next item. The caller owns the on/off state and gets the new value through the callback. Edit
 * mode dims the card and disables the switch. Three previews show the switch on, off, and in edit
 * mode.
 */
package no.renrolor.radio.feature.myqueue.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.myqueue.R
import no.renrolor.radio.style.composable.components.NrkSwitch
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun UpNextSettingsComposable(
    playNextAutomatically: Boolean,
    onPlayNextAutomaticallyClick: (Boolean) -> Unit,
    isInEditMode: Boolean,
    modifier: Modifier = Modifier
) {

    // Colors come from the theme, so they follow light and dark mode, and the lighter surface and
    // dimmed text mark the setting as unavailable while editing.
    val surfaceColor = if (isInEditMode) NrkTheme.colors.mediumLight05 else NrkTheme.colors.mediumLight10
    val textColor = if (isInEditMode) NrkTheme.colors.contrastLight30 else NrkTheme.colors.contrastLight

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
        shape = RoundedCornerShape(3.dp),
        color = surfaceColor
    ) {
        // The text has weight 1f, so it takes all the width the switch does not use, which pushes
        // the switch to the right edge.
        Row(modifier = Modifier.padding(horizontal = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.my_queue_play_next_setting_text),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = textColor,
                style = NrkTheme.typography.subhead
            )
            NrkSwitch(
                checked = playNextAutomatically,
                onCheckedChange = { onPlayNextAutomaticallyClick(!playNextAutomatically) },
                enabled = !isInEditMode
            )
        }
    }
}

/**
 * Renders in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun UpNextSettingsComposablePreview() {
    NrkComposableTheme {
        UpNextSettingsComposable(true, onPlayNextAutomaticallyClick = {}, isInEditMode = false)
    }
}

/**
 * Renders in the default theme only, with the switch off outside edit mode.
 */
@Preview
@Composable
private fun UpNextSettingsComposableDisabledPreview() {
    NrkComposableTheme {
        UpNextSettingsComposable(false, onPlayNextAutomaticallyClick = {}, isInEditMode = false)
    }
}

/**
 * Shows the dimmed colors and the disabled switch.
 */
@PreviewLightDark
@Composable
private fun UpNextSettingsComposableEditModePreview() {
    NrkComposableTheme {
        UpNextSettingsComposable(true, onPlayNextAutomaticallyClick = {}, isInEditMode = true)
    }
}
