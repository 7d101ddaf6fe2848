/*
 * Draws a small circular marker when the badge type is NewBadge and draws nothing for any other
 * badge type. A preview shows the marker on a 200 dp contrast-colored box. The caller's modifier
 * decides where the marker sits in its parent.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.BadgeType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewBadge
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
internal fun NewEpisodeBadge(
    modifier: Modifier,
    badgeType: BadgeType
) {
    when (badgeType) {
        is NewBadge -> {
            // The -4 dp offset on both axes shifts the 24 dp circle up and to the left of where
            // the caller's modifier places it. The content lambda is empty, so only the filled
            // circle is drawn and contentColor has nothing to tint.
            Surface(
                modifier = modifier
                    .offset(x = (-4).dp, y = (-4).dp)
                    .size(24.dp),
                shape = CircleShape,
                color = NrkTheme.colors.light,
                contentColor = NrkTheme.colors.dark90
            ) {
                //No-Op
            }
        }
        else -> { /* No Badge. Do nothing */ }
    }
}

@Preview
@Composable
private fun NewEpisodeBadgePreview() {
    NrkComposableTheme {
        Box(
            modifier = Modifier
                .size(200.dp)
                .background(NrkTheme.colors.contrastLight)
        ) {
            NewEpisodeBadge(modifier = Modifier, badgeType = NewBadge(accessibilityValue = "Ny"))
        }
    }
}
