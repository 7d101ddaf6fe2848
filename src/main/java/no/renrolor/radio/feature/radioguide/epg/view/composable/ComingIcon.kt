/*
 * Draws a centered column with a circular availability icon above a text label for guide entries
 * that have not started yet. Both the icon and the label use one string resource. The theme
 * wrapper supplies the colors and typography read through NrkTheme.
 */
package no.renrolor.radio.feature.radioguide.epg.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import no.renrolor.radio.feature.radioguide.R
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun ComingIcon() {
    // The string is resolved before entering NrkComposableTheme, so one value is shared by the
    // icon and the label below.
    val accessibilityText = stringResource(R.string.accessibility_coming_icon)
    // NrkTheme colors and typography are read inside this wrapper, so the icon tint, circle
    // background and text style follow its values.
    NrkComposableTheme {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Size is applied before background, so the contrastLight10 circle fills the whole 44
            // dp box behind the contrastLight-tinted drawable.
            Icon(
                painterResource(R.drawable.ic_availability_coming),
                accessibilityText,
                Modifier.size(44.dp).background(NrkTheme.colors.contrastLight10, CircleShape),
                NrkTheme.colors.contrastLight
            )
            // Keeps a 10 dp gap between the circle and the label.
            Spacer(Modifier.height(10.dp))
            // The label doubles as the icon's content description
            Text(
                text = accessibilityText,
                modifier = Modifier,
                color = NrkTheme.colors.contrastLight,
                fontSize = 16.sp,
                style = NrkTheme.typography.subhead
            )
        }
    }
}
