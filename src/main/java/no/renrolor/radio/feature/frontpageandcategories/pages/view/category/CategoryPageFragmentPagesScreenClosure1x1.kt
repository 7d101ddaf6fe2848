/*
 * Handles a plug tap. It logs the click through the fragment, navigates, and then sends
 * CategoryTap for category plugs or PlugTap for any other plug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CategoryPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.library.analytics.snowplow.PagesAnalyticsEvents
import no.renrolor.radio.library.navigation.Navigation

internal class CategoryPageFragmentPagesScreenClosure1x1(
        private val fragment: CategoryPageFragment
) : (ClickablePlug, Navigation) -> Unit {

    override fun invoke(clickablePlug: ClickablePlug, navigation: Navigation) {
        fragment.logImpressionClick(clickablePlug, navigation)
        // Navigation runs after the click is logged, so the e-commerce click or reset is recorded
        // first.
        fragment.navigationService.goTo(navigation)

        when (clickablePlug) {
            is CategoryPlug -> fragment.nrkAnalyticsTracker.send(PagesAnalyticsEvents.CategoryTap(false))
            else -> fragment.nrkAnalyticsTracker.send(PagesAnalyticsEvents.PlugTap(false))
        }
    }
}
