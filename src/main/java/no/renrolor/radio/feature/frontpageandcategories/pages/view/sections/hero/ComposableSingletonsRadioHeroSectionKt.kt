/*
 * Holds one shared composable lambda, `lambda-1`, that draws a 16 dp menu icon with a localized
 * content description. Because it is a val on an object, every caller that uses it gets the same
 * lambda instance.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.hero

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R

@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsRadioHeroSectionKt {
    // Menu icon shown on the hero section
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            painter =
                painterResource(
                    R.drawable.ic_menu_dots_small_spacing_between_dots,
                ),
            contentDescription =
                stringResource(
                    R.string.frontpage_accessibility_open_menu,
                ),
            modifier =
                Modifier.size(
                    16.dp,
                ),
        )
    }
}
