/*
 * Wraps a plug-click callback as a no-argument action that reports the given plug with its main
 * navigation; the grid cell uses it as the plug's main click handler.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.MyContentPlug
import no.renrolor.radio.library.navigation.Navigation

internal class PlugNavigationClick(
    private val onPlugClick: (ClickablePlug, Navigation) -> Unit,
    private val item: MyContentPlug,
) : Function0<Unit> {
    /**
     * The more button shares the same callback through PlugMenuNavigationClick.
     */
    override fun invoke() {
        onPlugClick(item, item.navigation)
    }
}
