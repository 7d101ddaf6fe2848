/*
 * Supplies an NrkAnalyticsTracker from Koin when invoked. It resolves the tracker in the scope of
 * the stored ComponentCallbacks, using the optional qualifier and parameters producer.
 */
package no.renrolor.radio.feature.search.view

import android.content.ComponentCallbacks

import kotlin.jvm.functions.Function0

import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SearchFragmentSpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<NrkAnalyticsTracker> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): NrkAnalyticsTracker {
        // The scope is fetched again on each invoke. Nothing is cached, so any caching depends on
        // how Koin registers the tracker.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
