/*
 * Asks the given view model to refresh its section on each position event, without reading the
 * event.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

import no.renrolor.radio.library.playerinterface.models.PositionEvent

class CategoryPageViewModelRefreshSectionsOnEventClosure1x1(private val viewModel: CategoryPageViewModel) {

    suspend operator fun invoke(event: PositionEvent) {
        viewModel.refreshSection()
    }
}
