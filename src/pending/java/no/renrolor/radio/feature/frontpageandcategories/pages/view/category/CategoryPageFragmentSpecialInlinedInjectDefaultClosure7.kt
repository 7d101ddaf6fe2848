/*
 * Resolves the analytics tracker named in the return type from the component's Koin scope each
 * time it is called, forwarding the optional qualifier and parameter factory.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import org.koin.android.ext.android.getKoinScope

class CategoryPageFragmentSpecialInlinedInjectDefaultClosure7(
    private val componentCallbacks: android.content.ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> NrkAnalyticsTracker {
    override operator fun invoke(): NrkAnalyticsTracker = componentCallbacks.getKoinScope().get(qualifier, parameters)
}
