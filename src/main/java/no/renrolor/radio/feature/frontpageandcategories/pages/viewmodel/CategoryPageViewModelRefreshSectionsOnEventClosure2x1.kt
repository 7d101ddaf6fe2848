/*
 * Asks the given view model to refresh its section on each play-state event, without reading the
 * event.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel

import no.renrolor.radio.library.playerinterface.models.PlayStateEvent

class CategoryPageViewModelRefreshSectionsOnEventClosure2x1(private val viewModel: CategoryPageViewModel) {

    suspend operator fun invoke(event: PlayStateEvent) {
        viewModel.refreshSection()
    }
}
