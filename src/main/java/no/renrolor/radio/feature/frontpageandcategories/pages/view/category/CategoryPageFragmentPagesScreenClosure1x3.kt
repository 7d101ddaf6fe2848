/*
 * Handles a long press: it sends PlugLongPress, navigates to the plug's longPressNavigation, and
 * logs a click only when the plug is also clickable.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.analytics.snowplow.PagesAnalyticsEvents

internal class CategoryPageFragmentPagesScreenClosure1x3(
        private val fragment: CategoryPageFragment
) : (LongPressablePlug) -> Unit {

    override fun invoke(longPressablePlug: LongPressablePlug) {
        fragment.nrkAnalyticsTracker.send(PagesAnalyticsEvents.PlugLongPress(false))
        fragment.navigationService.goTo(longPressablePlug.longPressNavigation)
        // Here logging comes after navigation, unlike the tap handler. Long-pressable plugs that
        // are not clickable get no impression click and no e-commerce reset.
        if (longPressablePlug is ClickablePlug) {
            fragment.logImpressionClick(longPressablePlug, longPressablePlug.longPressNavigation)
        }
    }
}
