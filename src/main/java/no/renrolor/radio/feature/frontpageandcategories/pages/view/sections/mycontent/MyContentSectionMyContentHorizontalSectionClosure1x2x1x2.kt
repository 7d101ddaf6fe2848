/*
 * A function object with no arguments that, when invoked, reports a click on the captured plug
 * through onPlugClick.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.library.navigation.Navigation

internal class MyContentSectionMyContentHorizontalSectionClosure1x2x1x2(
    private val onPlugClick: (ClickablePlug, Navigation) -> Unit,
    private val plug: MyContentPlug
) : () -> Unit {
    override fun invoke() {
        // Passes the plug's main navigation target, plug.navigation. The sibling class passes
        // menuNavigation instead.
        onPlugClick(plug, plug.navigation)
    }
}
