/*
 * Wraps the item-click callback as a two-argument function object that passes plug and navigation
 * on unchanged; the ParameterName annotations only name the function type's parameters.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.library.navigation.Navigation

internal class PageSectionsColumnPageSectionsColumnClosure1x2x1x1(private val onItemClicked: (ClickablePlug, Navigation) -> Unit) : Function2<@ParameterName(name = "plug") ClickablePlug, @ParameterName(name = "navigation") Navigation, Unit> {
    override operator fun invoke(plug: ClickablePlug, navigation: Navigation) {
        onItemClicked(plug, navigation)
    }
}
