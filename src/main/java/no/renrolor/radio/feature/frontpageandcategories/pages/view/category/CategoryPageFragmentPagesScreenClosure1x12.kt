/*
 * Has the same shape as CategoryPageFragmentPagesScreenClosure1x11; it discards its argument and
 * causes no logging or navigation.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug

// No-op handler for cross-domain plugs.
internal object CategoryPageFragmentPagesScreenClosure1x12 : (CrossDomainPlug) -> Unit {

    override fun invoke(plug: CrossDomainPlug) = Unit
}
