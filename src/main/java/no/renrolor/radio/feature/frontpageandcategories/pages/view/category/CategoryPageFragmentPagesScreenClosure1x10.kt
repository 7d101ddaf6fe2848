/*
 * Passes each plug impression on to the fragment's onPlugImpression.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug

internal class CategoryPageFragmentPagesScreenClosure1x10(
        private val fragment: CategoryPageFragment
) : (ContentPlug) -> Unit {

    override fun invoke(contentPlug: ContentPlug) = fragment.onPlugImpression(contentPlug)
}
