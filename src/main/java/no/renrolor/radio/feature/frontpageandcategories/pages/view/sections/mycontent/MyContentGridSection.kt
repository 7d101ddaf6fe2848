/*
 * Renders a "my content" section either as a login teaser or as a horizontally scrolling grid of
 * square plugs, depending on the section's login teaser state. The public composable only
 * dispatches on that state. The private overload draws a title with a see-all action, picks one or
 * two grid rows from the screen width, item count and plug width, and sets the grid height to fit
 * those rows. Clicks are passed up through the given callbacks, and each grid item gets its own
 * impression callback bound to its plug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.SeeAllNavigation
import no.renrolor.radio.style.composable.extensions.rememberDimensionResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

@Composable
fun MyContentGridSection(
    modifier: Modifier = Modifier,
    section: MyContentSection,
    sectionTitle: String,
    onSeeAllClick: (String, String, Navigation) -> Unit,
    onPlugClick: (ClickablePlug, Navigation) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
    onLoginTeaserClick: () -> Unit,
    onLoginTeaserDismissClick: () -> Unit
) {
    // Any teaser state other than the two handled below renders nothing for this section.
    when (section.loginTeaser) {
        // With no teaser, the grid shows every plug of the section.
        MyContentSection.LoginTeaser.None -> MyContentGridSection(
            modifier,
            section,
            section.plugs,
            sectionTitle,
            onSeeAllClick,
            onPlugClick,
            onItemImpression
        )
        // The teaser gets the fixed section height and the section's horizontal padding, so it
        // fills the same slot the grid would use.
        MyContentSection.LoginTeaser.ShowingLoginTeaser -> MyContentLoginTeaser(
            modifier = modifier
                .height(dimensionResource(id = R.dimen.my_content_height))
                .padding(
                    horizontal = dimensionResource(id = R.dimen.section_horizontal)
                ),
            onLoginClick = onLoginTeaserClick,
            onDismiss = onLoginTeaserDismissClick
        )
        else -> {}
    }
}

@Composable
private fun MyContentGridSection(
    modifier: Modifier,
    section: MyContentSection,
    list: List<MyContentPlug>,
    sectionTitle: String,
    onSeeAllClick: (String, String, Navigation) -> Unit,
    onPlugClick: (ClickablePlug, Navigation) -> Unit,
    onItemImpression: (ContentPlug) -> Unit
) {
    Column(modifier = modifier) {
        SectionTitle(
            title = sectionTitle,
            onShowAll = {
                onSeeAllClick(it, sectionTitle, SeeAllNavigation(section))
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        val screenWidthDpi = LocalConfiguration.current.screenWidthDp
        val mediaSquareGridItemWidth = rememberDimensionResource(id = R.dimen.my_content_grid_plug_width)

        // Two rows when half of the items would not fit across the screen width
        val rowCount by remember(screenWidthDpi, list.size, mediaSquareGridItemWidth) {
            derivedStateOf {
                // Integer halving of the size compared with a fractional fit count: 10 items on a
                // 360dp screen with 100dp plugs gives 5 > 3.6, so 2 rows; 7 items gives 3 > 3.6
                // false, so 1 row.
                if (list.size / 2 > screenWidthDpi.dp / mediaSquareGridItemWidth)
                    2
                else
                    1
            }
        }

        // Remembered so the scroll position survives recomposition.
        val gridState = rememberLazyGridState()
        val mediaSquareGridSize = rememberDimensionResource(id = R.dimen.discover_my_content_square_grid_size)
        val plugSpace = rememberDimensionResource(id = R.dimen.plug_space)

        // Only the gaps between rows are counted: with 2 rows the height is two plug sizes plus
        // one plug space, and with 1 row it is exactly one plug size.
        val gridHeight = mediaSquareGridSize * rowCount + plugSpace * (rowCount - 1)

        LazyHorizontalGrid(
            rows = GridCells.Fixed(rowCount),
            modifier = Modifier
                .height(height = gridHeight)
                .fillMaxWidth(),
            state = gridState,
            contentPadding = PaddingValues(horizontal = rememberDimensionResource(id = R.dimen.section_horizontal).value.dp),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(plugSpace),
            verticalArrangement = Arrangement.spacedBy(plugSpace)
        ) {
            // Each item gets a new closure that holds that item, so an impression reports the plug
            // it belongs to.
            items(list) { item ->
                MediaSquareGridItem(
                    modifier = Modifier.size(mediaSquareGridSize),
                    plug = item,
                    onPlugClick = onPlugClick,
                    onImpression = MyContentGridSectionMyContentGridSectionClosure2x2x1x1(
                        onItemImpression = onItemImpression,
                        item = item
                    )
                )
            }
        }
    }
}

/**
 * Preview of the teaser state only, with no-op callbacks.
 */
@Preview
@Composable
private fun LoginTeaserPreview() {
    NrkComposableTheme {
        MyContentLoginTeaser(
            onLoginClick = {},
            onDismiss = {}
        )
    }
}
