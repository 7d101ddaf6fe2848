/*
 * Shows a rounded row with a label and a switch for allowing downloads on metered connections. The
 * composable keeps no state of its own: the caller passes the current value in `enabled` and
 * receives each requested change through `onToggle`. Both a tap anywhere on the surface and a tap
 * on the switch call `onToggle`, so the caller must write the new value back into `enabled` for
 * the switch to move.
 */
package no.renrolor.radio.feature.mycontent.mydownloads.downloads.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.style.composable.components.NrkSwitch
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun DownloadMeteredSwitch(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onToggle: (Boolean) -> Unit = {}
) {
    // A tap anywhere on the surface sends the opposite of the current value, so `enabled = false`
    // sends `true`.
    Surface(
        modifier = modifier.clickable(
            onClick = { onToggle(!enabled) }
        ),
        shape = NrkTheme.shapes.medium,
        color = NrkTheme.colors.mediumLight10,
        contentColor = NrkTheme.colors.contrastLight,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = null,
    ) {
        // The two paddings add up to 16dp at the start, 8dp at the end and 4dp top and bottom.
        // `SpaceBetween` puts the label at the start and the switch at the end.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 8.dp)
                .padding(horizontal = 0.dp, vertical = 4.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = rememberStringResource(id = R.string.my_content_download_enable_metered_download), style = NrkTheme.typography.subhead)
            // The value the switch reports is passed on unchanged, so it reaches the caller the
            // same way as a tap on the surface.
            NrkSwitch(checked = enabled) { onToggle(it) }
        }
    }
}

/**
 * The preview shows the off state and uses the default `onToggle`, which does nothing.
 */
@Preview
@Composable
private fun DefaultPreview() {
    NrkComposableTheme {
        DownloadMeteredSwitch(enabled = false)
    }
}
