/*
 * Renders one cross-domain section as a title with a show-all action, followed by a row with one
 * card per plug. All user actions go back up through the callback parameters, and the favorites
 * list is passed down unchanged to every card. Each card reports its own impression through the
 * impression modifier.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.crossDomain

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SameHeightItemsSectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.SeeAllNavigation

@Composable
fun CrossDomainSection(
    modifier: Modifier = Modifier,
    section: CrossDomainSection,
    onOpenInExternalClick: (ClickablePlug, Navigation) -> Unit,
    onCrossDomainFavoriteClick: (CrossDomainPlug) -> Unit,
    onCrossDomainUnfavoriteClick: (CrossDomainPlug) -> Unit,
    onSeeAllClicked: (sectionId: String, title: String, navigation: Navigation) -> Unit,
    onItemImpression: (item: ContentPlug) -> Unit,
    favorites: List<FavoriteStateUI>
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title's show-all callback gives only a location, so the section title and a
        // SeeAllNavigation built from the whole section are added here before calling
        // onSeeAllClicked.
        SectionTitle(
            title = section.title,
            onShowAll = { location ->
                onSeeAllClicked(location, section.title, SeeAllNavigation(section))
            }
        )
        Spacer(modifier = Modifier.height(8.dp))

        // Each card uses fillMaxHeight, so it stretches to the height this row gives it, and its
        // width comes from the cross_domain_width dimension resource.
        SameHeightItemsSectionRow {
            // Cards are added in the order of section.plugs. An empty list leaves the row empty,
            // but the title is still shown.
            section.plugs.forEach { plug ->
                val plugModifier = Modifier
                    .width(dimensionResource(id = R.dimen.cross_domain_width))
                    .fillMaxHeight()
                    .radioImpressionable {
                        // Uses the plug captured in this loop pass, so each card reports its own
                        // item. radioImpressionable decides when the impression fires.
                        onItemImpression(plug)
                    }

                // The full favorites list goes to every card rather than one state per plug.
                CrossDomainPlug(
                    plug = plug,
                    onOpenInExternalClick = onOpenInExternalClick,
                    onCrossDomainFavoriteClick = onCrossDomainFavoriteClick,
                    onCrossDomainUnfavoriteClick = onCrossDomainUnfavoriteClick,
                    favorites = favorites,
                    modifier = plugModifier
                )
            }
        }
    }
}
