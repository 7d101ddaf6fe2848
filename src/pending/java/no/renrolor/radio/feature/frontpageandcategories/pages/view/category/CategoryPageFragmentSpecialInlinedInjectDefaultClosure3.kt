/*
 * Lazily supplies an ImpressionLogger: nothing happens at construction, and each invoke asks the
 * scope of the stored component for a matching definition.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.library.analytics.impression.logger.ImpressionLogger
import org.koin.android.ext.android.getKoinScope

class CategoryPageFragmentSpecialInlinedInjectDefaultClosure3(
    private val componentCallbacks: android.content.ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> ImpressionLogger {
    /**
     * Resolution fails with a Koin exception if no definition matches the type and qualifier.
     */
    override operator fun invoke(): ImpressionLogger = componentCallbacks.getKoinScope().get(qualifier, parameters)
}
