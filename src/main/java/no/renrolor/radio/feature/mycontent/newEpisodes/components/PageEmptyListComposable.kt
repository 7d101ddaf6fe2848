/*
 * Renders the empty state of the new-episodes list as a centered column holding a circular
 * notification icon, an explanatory text and a raised button that calls back to the caller. The
 * private icon helper and the preview exist only to serve that one public composable. The caller
 * sets the size through the modifier and chooses what the button does through onClick.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun PageEmptyListComposable(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The passed modifier sizes the column. Arrangement.Center only has a visible effect when that
    // modifier gives extra height, as fillMaxSize does in the preview.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 32 dp spacers at the top and bottom keep padding around the content even when the
        // column wraps it tightly.
        Spacer(modifier = Modifier.height(32.dp))
        NewIcon()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.new_episodes_empty_list_info),
            color = NrkTheme.colors.contrastLight70,
            textAlign = TextAlign.Center,
            style = NrkTheme.typography.body
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The lambda forwards each click to the caller's onClick with no arguments.
        NrkRaisedButton(
            onClick = { onClick() }
        ) {
            Text(text = stringResource(id = R.string.new_episodes_empty_update))
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}

@Composable
private fun NewIcon() {
    // This draws a 56 dp circle with a light fill. Icon takes its tint from contentColor by
    // default, so the symbol is drawn in dark90. A null contentDescription marks the icon as
    // decorative for accessibility services.
    Surface(
        modifier = Modifier.size(56.dp),
        shape = CircleShape,
        color = NrkTheme.colors.light,
        contentColor = NrkTheme.colors.dark90,
        content = {
            Icon(
                painter = painterResource(id = no.renrolor.radio.feature.mycontent.R.drawable.ic_notification_symbol),
                contentDescription = null
            )
        }
    )
}

/**
 * Both previews render the same full-size layout, once in night mode and once in light mode, each
 * on a different wallpaper.
 */
@Preview(
    name = "Night mode",
    showBackground = true,
    showSystemUi = true,
    wallpaper = Wallpapers.RED_DOMINATED_EXAMPLE,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    name = "Light mode", showBackground = true, showSystemUi = true, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE
)
@Composable
private fun Preview() {
    NrkComposableTheme {
        // The Surface gives the empty state the theme's surface background.
        Surface(color = NrkTheme.colors.surface) {
            PageEmptyListComposable(modifier = Modifier.fillMaxSize(), onClick = {})
        }
    }
}
