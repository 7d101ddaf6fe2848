/*
 * Provides a single stateless callback of type (LongPressablePlug) -> Unit whose invocation
 * ignores the plug and has no effect.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscape

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug

internal object LandscapePlugLandscapePlugClosure : (LongPressablePlug) -> Unit {
    override fun invoke(plug: LongPressablePlug) {}
}
