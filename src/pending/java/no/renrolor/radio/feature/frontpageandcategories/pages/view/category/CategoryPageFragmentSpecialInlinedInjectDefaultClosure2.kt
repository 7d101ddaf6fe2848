/*
 * Produces an ECommerceImpressionHub on demand by querying the component's Koin scope with the
 * held qualifier and optional parameters, so nothing is resolved at construction.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.library.analytics.ecommerce.impressionlogger.ECommerceImpressionHub
import org.koin.android.ext.android.getKoinScope

class CategoryPageFragmentSpecialInlinedInjectDefaultClosure2(
    private val componentCallbacks: android.content.ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> ECommerceImpressionHub {
    /**
     * Whether repeated calls share one instance depends on how the definition is registered with
     * Koin.
     */
    override operator fun invoke(): ECommerceImpressionHub = componentCallbacks.getKoinScope().get(qualifier, parameters)
}
