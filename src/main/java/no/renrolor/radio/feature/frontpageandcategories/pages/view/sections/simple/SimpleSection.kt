/*
 * Draws one page section as a title with a see-all action, an 8 dp gap, then a row with one
 * fixed-width item per plug. Click, play and long-press events from the items go straight to the
 * caller's lambdas. The see-all event is enriched with the section's title and a SeeAllNavigation
 * built from the section. Each item also reports its own plug through onItemImpression via the
 * radioImpressionable modifier.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.simple

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SimpleSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SameHeightItemsSectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeeAllNavigation

/**
 * Holds no state of its own apart from the remembered long-press lambda, so every user action is
 * reported to the caller through the passed-in callbacks.
 */
@Composable
fun SimpleSection(
    section: SimpleSection,
    onItemClicked: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onItemLongPressed: (LongPressablePlug) -> Unit,
    onSeeAllClicked: (clickLocation: String, sectionTitle: String, navigation: Navigation) -> Unit,
    onItemImpression: (item: ContentPlug) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SectionTitle supplies only the click location; the title and navigation are added here
        // so onSeeAllClicked gets the full context in one call.
        SectionTitle(
            title = section.title,
            onShowAll = { clickLocation ->
                onSeeAllClicked(clickLocation, section.title, SeeAllNavigation(section))
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Items get a width from the simple_plug_width dimension resource and fill the row's
        // height, so they share the height the row gives them.
        SameHeightItemsSectionRow {
            // Items are emitted in list order, one per plug; an empty plugs list leaves the title
            // above an empty row. The long-press lambda is remembered by onItemLongPressed, so a
            // new instance is made only when that callback changes.
            section.plugs.map { plug ->
                SimplePlugItem(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.simple_plug_width))
                        .fillMaxHeight()
                        .radioImpressionable { onItemImpression(plug) },
                    plug = plug,
                    onClick = onItemClicked,
                    onPlayClick = onPlayClick,
                    onLongClick = remember(onItemLongPressed) {
                        { longPressablePlug: LongPressablePlug ->
                            onItemLongPressed(longPressablePlug)
                        }
                    }
                )
            }
        }
    }
}
