/*
 * Turns the per-item impression callback into a no-argument function by holding the callback and
 * one plug; calling it reports that plug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug

internal class MyContentGridSectionMyContentGridSectionClosure2x2x1x1(
    private val onItemImpression: (ContentPlug) -> Unit,
    private val item: MyContentPlug
) : () -> Unit {
    override fun invoke() {
        onItemImpression(item)
    }
}
