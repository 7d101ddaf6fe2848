/*
 * Wraps a Koin lookup of ImpressionHub in a no-argument function, capturing the component,
 * qualifier and parameter factory for use only at call time.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.library.analytics.impression.logger.ImpressionHub
import org.koin.android.ext.android.getKoinScope

class CategoryPageFragmentSpecialInlinedInjectDefaultClosure4(
    private val componentCallbacks: android.content.ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> ImpressionHub {
    override operator fun invoke(): ImpressionHub = componentCallbacks.getKoinScope().get(qualifier, parameters)
}
