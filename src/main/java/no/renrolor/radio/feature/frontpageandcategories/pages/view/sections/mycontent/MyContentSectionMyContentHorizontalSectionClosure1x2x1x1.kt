/*
 * A function object with no arguments that reports an impression of the captured plug to
 * onItemImpression each time it is invoked.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug

internal class MyContentSectionMyContentHorizontalSectionClosure1x2x1x1(
    private val onItemImpression: (ContentPlug) -> Unit,
    private val plug: MyContentPlug
) : () -> Unit {
    override fun invoke() {
        // A MyContentPlug is accepted where a ContentPlug is expected, so it must be a subtype of
        // ContentPlug.
        onItemImpression(plug)
    }
}
