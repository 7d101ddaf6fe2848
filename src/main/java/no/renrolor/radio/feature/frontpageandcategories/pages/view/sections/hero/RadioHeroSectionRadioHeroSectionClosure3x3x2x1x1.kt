/*
 * Packages a click callback and a plug as a no-argument function. When invoked, it reports the
 * plug with its playable navigation instead of its ordinary navigation.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.hero

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.library.navigation.Navigation

internal class RadioHeroSectionRadioHeroSectionClosure3x3x2x1x1(
    val onItemClicked: (ClickablePlug, Navigation) -> Unit,
    val plug: ContentPlug,
) : () -> Unit {
    override fun invoke() {
        handle()
    }

    private fun handle() {
        // The cast requires the plug to be a PlayableContentPlug. For any other plug, invoking
        // throws ClassCastException; it does not fall back to plug.navigation.
        onItemClicked.invoke(plug, (plug as PlayableContentPlug).playableNavigation)
    }
}
