/*
 * Draws one squared section: a title with a see-all action, an 8 dp gap, then a lazy list of
 * fixed-width plug items, one per plug. The composable holds no state and passes each user action
 * and impression up to its caller through the given callbacks.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.squared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SquaredSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeeAllNavigation

@Composable
fun SquaredSection(
    section: SquaredSection,
    onItemClicked: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onItemLongPressed: (LongPressablePlug) -> Unit,
    onSeeAllClicked: (clickLocation: String, sectionTitle: String, seeAllNavigation: Navigation) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
) {
    SectionTitle(
        title = section.title,
        onShowAll = { clickLocation ->
            onSeeAllClicked(clickLocation, section.title, SeeAllNavigation(section))
        }
    )

    Spacer(modifier = Modifier.height(8.dp))

    SectionRow {
        // Items follow the order of section.plugs; an empty list emits no items, leaving only the
        // title and spacer.
        items(section.plugs) { plug ->
            val modifier = Modifier
                .width(dimensionResource(R.dimen.squared_plug_size))
                .radioImpressionable {
                    // Each item's modifier captures its own plug, so every impression reports the
                    // exact plug shown.
                    onItemImpression(plug)
                }

            // Click and long-press are forwarded through wrapping lambdas, while the play callback
            // is passed on unchanged.
            SquaredPlugItem(
                modifier = modifier,
                plug = plug,
                onClick = { clickablePlug, navigation -> onItemClicked(clickablePlug, navigation) },
                onPlayClick = onPlayClick,
                onLongClick = { longPressablePlug -> onItemLongPressed(longPressablePlug) }
            )
        }
    }
}
