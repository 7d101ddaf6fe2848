/*
 * Provides one shared, stateless callback of type (ClickablePlug, Navigation) -> Unit.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscape

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.library.navigation.Navigation

internal object LandscapePlugLivePreviewClosure1x1 : (ClickablePlug, Navigation) -> Unit {
    /**
     * Ignores both non-null arguments, so a call has no effect.
     */
    override fun invoke(plug: ClickablePlug, navigation: Navigation) {}
}
