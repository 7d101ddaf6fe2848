/*
 * Draws a personalised section as a vertical column: a title on top, then a row of square plugs.
 * The title's callback forwards a location together with the section title and a SeeAllNavigation
 * built from the whole section. Each plug sends its impressions to onItemImpression. Both ordinary
 * navigation and long presses go through onItemClick; a long press uses the item's own
 * longPressNavigation.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.personalised

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PersonalisedSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.SeeAllNavigation

@Composable
fun PersonalisedSection(
    modifier: Modifier = Modifier,
    section: PersonalisedSection,
    onSeeAllClick: (location: String, sectionTitle: String, navigation: Navigation) -> Unit,
    onItemClick: (ClickablePlug, navigation: Navigation) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The location given by SectionTitle is passed on unchanged, so the caller can tell where
        // the tap came from.
        SectionTitle(title = section.title) { location ->
            onSeeAllClick(location, section.title, SeeAllNavigation(section))
        }

        SectionRow {
            // One plug is composed for each entry in section.plugs, all at the squared plug
            // dimension; an empty list leaves just the title and an empty row.
            items(section.plugs) { item ->
                PersonalisedPlug(
                    Modifier
                        .size(dimensionResource(R.dimen.discover_squared_plug_size))
                        .radioImpressionable {
                            // The exact item is captured per row, so the impression is credited to
                            // this plug.
                            onItemImpression(item)
                        },
                    plug = item,
                    onNavigate = { navigation -> onItemClick(item, navigation) },
                    onLongClick = { onItemClick(item, item.longPressNavigation) }
                )
            }
        }
    }
}
