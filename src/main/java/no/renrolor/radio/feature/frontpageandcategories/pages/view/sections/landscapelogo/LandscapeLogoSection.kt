/*
 * Renders one landscape logo section as a title followed by a lazy list of plugs inside
 * SectionRow. The title's see-all callback gets a click location, and the section's title and a
 * SeeAllNavigation built from the whole section are added before it reaches the caller. Each plug
 * becomes a LandscapeLogoPlug that takes the caller's click, play and long-press callbacks
 * unchanged, and each plug reports its own impression.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscapelogo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeLogoSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeeAllNavigation

/**
 * The caller's modifier applies only to the outer Column; each plug starts from a fresh Modifier,
 * so outer styling never reaches the items.
 */
@Composable
fun LandscapeLogoSection(
    modifier: Modifier = Modifier,
    landscapeLogoSection: LandscapeLogoSection,
    onItemClicked: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onItemLongPressed: (LongPressablePlug) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
    onSeeAllClicked: (clickLocation: String, sectionTitle: String, navigation: Navigation) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SectionTitle supplies only the location string, so this lambda adds the title and
        // navigation and the caller needs no reference to the section.
        SectionTitle(title = landscapeLogoSection.title) { location ->
            onSeeAllClicked(location, landscapeLogoSection.title, SeeAllNavigation(landscapeLogoSection))
        }
        Spacer(Modifier.height(8.dp))
        SectionRow {
            // No key is given, so items are tracked by position; every plug gets the same width
            // from the simple_plug_width resource.
            items(landscapeLogoSection.plugs) { plug ->
                LandscapeLogoPlug(
                    plug = plug,
                    onPlayClick = onPlayClick,
                    onLongClick = onItemLongPressed,
                    onClick = onItemClicked,
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.simple_plug_width))
                        .radioImpressionable {
                            // Each plug passes itself, and radioImpressionable decides when this
                            // fires.
                            onItemImpression(plug)
                        })
            }
        }
    }
}
