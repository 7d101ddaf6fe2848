/*
 * Defers resolving an ECommerceLogger until called, then looks it up in the Koin scope that
 * getKoinScope yields for the stored component callbacks.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.library.analytics.ecommerce.ECommerceLogger
import org.koin.android.ext.android.getKoinScope

class CategoryPageFragmentSpecialInlinedInjectDefaultClosure(
    private val componentCallbacks: android.content.ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> ECommerceLogger {
    /**
     * A null qualifier selects the unqualified definition, and each call repeats the lookup.
     */
    override operator fun invoke(): ECommerceLogger = componentCallbacks.getKoinScope().get(qualifier, parameters)
}
