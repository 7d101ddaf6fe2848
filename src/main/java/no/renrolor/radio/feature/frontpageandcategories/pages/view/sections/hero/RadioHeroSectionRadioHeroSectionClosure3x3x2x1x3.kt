/*
 * Packages a plug and a long-press callback as a no-argument function. Invoking it forwards the
 * plug only when it is a LongPressablePlug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.hero

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug

internal class RadioHeroSectionRadioHeroSectionClosure3x3x2x1x3(
    val plug: ContentPlug,
    val onItemLongPressed: (LongPressablePlug) -> Unit,
) : () -> Unit {
    override fun invoke() {
        handle()
    }

    private fun handle() {
        plug.let {
            // When the type check fails, the call does nothing. When it passes, the smart cast
            // lets the plug go to the callback as LongPressablePlug.
            if (it is LongPressablePlug) {
                onItemLongPressed.invoke(it)
            }
        }
    }
}
