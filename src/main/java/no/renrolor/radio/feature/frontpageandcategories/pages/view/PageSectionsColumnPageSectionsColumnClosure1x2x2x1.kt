/*
 * Wraps an item-click callback as a (ClickablePlug, Navigation) -> Unit object that calls it with
 * the same plug and navigation, in that order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.library.navigation.Navigation

internal class PageSectionsColumnPageSectionsColumnClosure1x2x2x1(private val onItemClicked: (plug: ClickablePlug, navigateTo: Navigation) -> Unit) :
    (ClickablePlug, Navigation) -> Unit {
    override fun invoke(plug: ClickablePlug, navigation: Navigation) = onItemClicked(plug, navigation)
}
