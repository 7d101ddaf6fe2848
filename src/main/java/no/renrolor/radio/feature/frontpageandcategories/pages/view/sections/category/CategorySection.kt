/*
 * Renders a category section as a header above a grid of category plugs, cut into rows of a column
 * count taken from a resource. Only CategoryPlug entries are shown, and other plug types in the
 * section are dropped. A tap passes the plug and its navigation to onCategoryClicked, and a long
 * press passes its longPressNavigation to onCategoryLongPressed.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategoryPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategorySection
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.navigation.Navigation

@Composable
fun CategorySection(section: CategorySection, onCategoryClicked: (plug: ClickablePlug, navigation: Navigation) -> Unit, onCategoryLongPressed: (navigation: Navigation) -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SectionTitle(title = stringResource(id = R.string.categories_header_explore))
        Spacer(Modifier.height(8.dp))
        // Read from resources, so the count can change with device configuration, and it must be
        // positive because chunked rejects sizes of zero or less.
        val columns = integerResource(id = R.integer.pages_categories_items_per_line)
        // With seven category plugs and three columns this gives rows of three, three and one, and
        // an empty section draws only the title.
        section.plugs.filterIsInstance<CategoryPlug>().chunked(columns).forEach {
            Row(
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = R.dimen.plug_space_large))
                    .padding(horizontal = dimensionResource(id = R.dimen.section_horizontal)),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.plug_space_large)),
                verticalAlignment = Alignment.Top
            ) {
                // Loops over the column count instead of the chunk, so every row has the same
                // number of slots. In the example the last row gets one plug and two filler boxes.
                for (x in 0 until columns) {
                    val item: CategoryPlug? = it.getOrNull(x)
                    if (item != null) {
                        // Equal weights split the width left after spacing evenly across all
                        // slots.
                        CategoryPlugItem(modifier = Modifier.weight(1f), plug = item, onClick = { onCategoryClicked(item, item.navigation) }, onLongClick = {
                            onCategoryLongPressed(item.longPressNavigation)
                        })
                    } else {
                        // Empty slot keeps the remaining items at equal width in a short last row
                        Box(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
