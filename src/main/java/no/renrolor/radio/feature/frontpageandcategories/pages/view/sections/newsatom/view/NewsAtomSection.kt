/*
 * Renders a news atom section in Compose by hosting a classic Android view. The factory inflates
 * that view and casts it to NewsAtomSectionView. Each recomposition then runs update, which
 * rebinds the view to the current section and sends clicks to onClick together with that section.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.newsatom.view

import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.NewsAtomSection
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable

@Composable
fun NewsAtomSection(
    section: NewsAtomSection,
    onClick: (NewsAtomSection) -> Unit = {},
    onItemImpression: (ContentPlug) -> Unit,
) {
    // The cast throws ClassCastException if the layout root is not a NewsAtomSectionView. bindTo
    // sits in update rather than factory, so a new section also reaches a view that already
    // exists.
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(id = R.dimen.section_horizontal))
            .radioImpressionable {},
        factory = { context ->
            LayoutInflater.from(context)
                .inflate(R.layout.view_news_atom_section, null) as NewsAtomSectionView
        },
        update = { view ->
            view.bindTo(
                section = section,
                onClickListener = { onClick(section) },
                onItemImpression = {},
            )
        }
    )
}
