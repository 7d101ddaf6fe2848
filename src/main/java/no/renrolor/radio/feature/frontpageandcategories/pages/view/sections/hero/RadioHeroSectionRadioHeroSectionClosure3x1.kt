/*
 * Packages a plug and a long-press callback as a no-argument function. Invoking it passes the plug
 * to the callback only when the plug is a LongPressablePlug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.hero

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug

internal class RadioHeroSectionRadioHeroSectionClosure3x1(
    val plug: ContentPlug,
    val onItemLongPressed: (LongPressablePlug) -> Unit,
) : () -> Unit {
    override fun invoke() {
        handle()
    }

    private fun handle() {
        plug.let {
            // For any other plug type the call does nothing. The smart cast here is what lets the
            // plug be passed as LongPressablePlug.
            if (it is LongPressablePlug) {
                onItemLongPressed.invoke(it)
            }
        }
    }
}
