/*
 * Handles the play/pause button on a playable plug. It always sends a PlayPauseButtonTap event
 * first. Then it either asks the view model to resolve a lazy plug or navigates with the given
 * toggle navigation.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LazyPlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.library.analytics.snowplow.PagesAnalyticsEvents
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

internal class CategoryPageFragmentPagesScreenClosure1x2(
        private val fragment: CategoryPageFragment
) : (PlayablePlug, PlayableToggleNavigation?) -> Unit {

    override fun invoke(plug: PlayablePlug, navigation: PlayableToggleNavigation?) {
        fragment.nrkAnalyticsTracker.send(PagesAnalyticsEvents.PlayPauseButtonTap(
                isLive = false,
                toPlay = plug.playState.playButtonStateUI === PlayButtonStateUI.PlayPausedUI
        ))
        // A lazy plug with no navigation goes to the view model, and any plug with navigation is
        // navigated. A non-lazy plug with null navigation gets only the analytics event.
        if (plug is LazyPlayablePlug && navigation == null) {
            fragment.viewModel.onLazyPlayableClicked(plug)
        } else if (navigation != null) {
            fragment.navigationService.goTo(navigation)
        }
    }
}
