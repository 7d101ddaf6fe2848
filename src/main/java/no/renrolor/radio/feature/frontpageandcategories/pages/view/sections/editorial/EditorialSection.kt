/*
 * Draws an editorial section as a column with a title that leads to a see-all view, a small gap,
 * and then a row of plug items. Each plug becomes one fixed-width item that reports impressions,
 * and its click, play and long-press events go to the caller's callbacks. The function keeps no
 * state of its own.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.editorial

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
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.EditorialSection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SameHeightItemsSectionRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.SeeAllNavigation

@Composable
fun EditorialSection(
	section: EditorialSection,
	onItemClicked: (ClickablePlug, Navigation) -> Unit,
	onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
	onItemLongPressed: (LongPressablePlug) -> Unit,
	onSeeAllClicked: (String, String, Navigation) -> Unit,
	onItemImpression: (ContentPlug) -> Unit
) {
	Column(
		modifier = Modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// The title supplies a click-location string, which is passed on together with the section
		// title and a see-all navigation built from the whole section.
		SectionTitle(title = section.title) { clickLocation ->
			onSeeAllClicked(clickLocation, section.title, SeeAllNavigation(section))
		}
		// Fixed 8 dp gap between the title and the row.
		Spacer(modifier = Modifier.height(8.dp))
		// Each item fills the row's height, so the items line up at a shared height.
		SameHeightItemsSectionRow {
			// One item per plug, in list order; the list that map returns is not used. If the
			// section has no plugs, the title still shows above an empty row. Each item's
			// impression callback reports its own plug.
			section.plugs.map { plug ->
				EditorialPlugItem(
					modifier = Modifier
						.width(dimensionResource(R.dimen.simple_plug_width))
						.fillMaxHeight()
						.radioImpressionable { onItemImpression(plug) },
					plug = plug,
					onItemClicked = { clickablePlug, navigation -> onItemClicked(clickablePlug, navigation) },
					onPlayClick = onPlayClick,
					onItemLongPressed = { longPressablePlug -> onItemLongPressed(longPressablePlug) },
				)
			}
		}
	}
}
