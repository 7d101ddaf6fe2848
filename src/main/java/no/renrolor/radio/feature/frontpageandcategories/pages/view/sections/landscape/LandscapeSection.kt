/*
 * Renders one landscape section as a title with a see-all action above a horizontal row of
 * fixed-width plugs. Each plug reports its own impression and passes clicks, play toggles and long
 * presses on to the caller's callbacks. The see-all action wraps the whole section in a
 * SeeAllNavigation.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscape

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LandscapeSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeeAllNavigation

/**
 * Holds no state of its own: every interaction leaves through the callback parameters, so the
 * caller decides what navigation and playback actually do.
 */
@Composable
fun LandscapeSection(
    modifier: Modifier = Modifier,
    landscapeSection: LandscapeSection,
    onItemClicked: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onItemLongPressed: (LongPressablePlug) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
    onSeeAllClicked: (String, String, Navigation) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The click location from SectionTitle becomes the first argument, so the title is sent
        // both as plain text and inside the navigation target.
        SectionTitle(title = landscapeSection.title, onShowAll = { clickLocation ->
            onSeeAllClicked(
                clickLocation,
                landscapeSection.title,
                SeeAllNavigation(landscapeSection),
            )
        })

        SectionRow {
            // Uses the LazyListScope items extension, so plugs are composed lazily in list order,
            // and an empty plug list shows only the title. The onClick wrapper is remembered
            // against onItemClicked, so each plug keeps the same lambda across recompositions
            // until the caller passes a new callback.
            items(landscapeSection.plugs) { plug ->
                LandscapePlug(
                    plug = plug,
                    modifier = Modifier.width(width = dimensionResource(id = R.dimen.simple_plug_width)).radioImpressionable { onItemImpression(plug) },
                    onClick = remember(onItemClicked) {
                        { clickablePlug: ClickablePlug, navigation: Navigation ->
                            onItemClicked(clickablePlug, navigation)
                        }
                    },
                    onPlayClick = onPlayClick,
                    onLongClick = onItemLongPressed,
                )
            }
        }
    }
}
