/*
 * Opens the currently selected plug by passing it and its own navigation to onItemClicked. When no
 * plug is selected, the call does nothing.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

import androidx.compose.runtime.State
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.library.navigation.Navigation

internal class MultiHeroSectionMultiHeroSectionClosure1x1x1x1(
    private val selectedPlug: State<ContentPlug?>,
    private val onItemClicked: (ClickablePlug, Navigation) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The state is read on each invocation, so the latest selection is used.
        selectedPlug.value?.let { contentPlug ->
            onItemClicked(contentPlug, contentPlug.navigation)
        }
    }
}
