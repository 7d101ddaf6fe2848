/*
 * Renders a titled section whose row shows one cross-domain plug item per entry in section.plugs.
 * The function holds no state: it passes the section data and callbacks down to child composables.
 * The title's see-all action builds AtomicSeeAllNavigation from the whole section before calling
 * onSeeAllClick. Each item receives the open, favorite and unfavorite callbacks and the shared
 * favorites list unchanged. Impression reporting is attached to each item through its modifier.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.crossdomain

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SameHeightItemsSectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.AtomicSeeAllNavigation
import no.renrolor.radio.library.navigation.Navigation

/**
 * The caller's modifier applies only to the outer column, and every item receives the same
 * favorites list.
 */
@Composable
fun AtomicCrossDomainSection(
    section: AtomicCrossDomainSectionUiModel,
    favorites: List<FavoriteStateUI>,
    onItemImpression: (AtomicContentPlug) -> Unit,
    onOpenInExternalClick: (ClickablePlug, Navigation) -> Unit,
    onCrossDomainFavoriteClick: (AtomicCrossDomainPlugUiModel) -> Unit,
    onCrossDomainUnfavoriteClick: (AtomicCrossDomainPlugUiModel) -> Unit,
    onSeeAllClick: (Navigation) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The see-all navigation is built from the entire section model rather than from any
        // single plug.
        SectionTitle(
            title = section.title,
            onSeeAllClick = {
                onSeeAllClick(AtomicSeeAllNavigation(section))
            },
        )
        // This is a fixed 8 dp gap between the title and the row, not taken from a dimension
        // resource.
        Spacer(modifier = Modifier.height(8.dp))
        SameHeightItemsSectionRow {
            // Items are emitted in list order, and an empty plugs list leaves only the title and
            // spacer visible.
            section.plugs.map { content ->
                AtomicCrossDomainPlugItem(
                    content,
                    onOpenInExternalClick,
                    onCrossDomainFavoriteClick,
                    onCrossDomainUnfavoriteClick,
                    favorites = favorites,
                    modifier =
                        radioImpressionable(
                            Modifier
                                .width(dimensionResource(id = R.dimen.cross_domain_width))
                                .fillMaxHeight(),
                        ) {
                            // Each item gets the cross_domain_width width, fills the row height,
                            // and reports its plugContent rather than the UI model.
                            onItemImpression(content.plugContent)
                        },
                )
            }
        }
    }
}
