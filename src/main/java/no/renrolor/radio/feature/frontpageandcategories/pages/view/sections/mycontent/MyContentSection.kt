/*
 * Shows a "my content" section in one of two forms, chosen by section.loginTeaser: a titled
 * horizontal row of plugs, or a login teaser. The caller's callbacks are passed down unchanged. A
 * see-all click gets the value from SectionTitle, the section title and a SeeAllNavigation built
 * from the section. Plug clicks and impressions are handled per item by MyContentItem.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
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
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.SeeAllNavigation

@Composable
fun MyContentSection(
    modifier: Modifier = Modifier,
    section: MyContentSection,
    onSeeAllClick: (String, String, Navigation) -> Unit,
    onPlugClick: (ClickablePlug, Navigation) -> Unit,
    onItemImpression: (ContentPlug) -> Unit,
    onLoginTeaserClick: () -> Unit,
    onLoginTeaserDismissClick: () -> Unit
) {
    // Only None and ShowingLoginTeaser draw anything. Any other loginTeaser value falls to else
    // and renders nothing, so the section takes up no space.
    when (section.loginTeaser) {
        MyContentSection.LoginTeaser.None -> {
            // The plugs and the title are passed separately, but the whole section is still needed
            // so that the see-all handler can build SeeAllNavigation from it.
            MyContentHorizontalSection(
                section = section,
                plugs = section.plugs,
                sectionTitle = section.title,
                onSeeAllClick = onSeeAllClick,
                onPlugClick = onPlugClick,
                onItemImpression = onItemImpression,
                modifier = modifier
            )
        }

        MyContentSection.LoginTeaser.ShowingLoginTeaser -> {
            // The section_horizontal padding is added to the caller's modifier only in the teaser
            // branch. The row branch gets the modifier without it.
            val horizontal = modifier.padding(horizontal = dimensionResource(R.dimen.section_horizontal))
            MyContentLoginTeaser(
                onLoginClick = onLoginTeaserClick,
                onDismiss = onLoginTeaserDismissClick,
                modifier = horizontal
            )
        }

        else -> Unit
    }
}

/**
 * Stacks the title, an 8dp gap and a lazy row of plugs, all aligned to the start. An empty plug
 * list still shows the title above an empty row.
 */
@Composable
private fun MyContentHorizontalSection(
    modifier: Modifier = Modifier,
    section: MyContentSection,
    plugs: List<MyContentPlug>,
    sectionTitle: String,
    onSeeAllClick: (String, String, Navigation) -> Unit,
    onPlugClick: (ClickablePlug, Navigation) -> Unit,
    onItemImpression: (ContentPlug) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The lambda's argument is forwarded first, then the title, then the navigation, to match
        // the (String, String, Navigation) order of onSeeAllClick.
        SectionTitle(
            title = sectionTitle,
            onShowAll = {
                onSeeAllClick(
                    it,
                    sectionTitle,
                    SeeAllNavigation(section)
                )
            }
        )
        Spacer(modifier = Modifier.height(8.dp))

        SectionRow {
            // Adds one MyContentItem for each plug in list order. No key is given, so items are
            // identified by their position.
            items(plugs) { plug ->
                MyContentItem(
                    plug = plug,
                    onPlugClick = onPlugClick,
                    onItemImpression = onItemImpression
                )
            }
        }
    }
}
