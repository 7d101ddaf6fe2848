/*
 * A zero-argument function that, on each call, resolves an NrkAnalyticsTracker from the Koin scope
 * of the given ComponentCallbacks owner. It passes on the stored qualifier and optional parameters
 * unchanged.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live

import android.content.ComponentCallbacks
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class LiveMetadataFragmentSpecialInlinedInjectDefaultClosure2(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<NrkAnalyticsTracker> {
    override fun invoke(): NrkAnalyticsTracker {
        // The lookup runs on every invoke rather than at construction, so nothing is resolved
        // until a caller asks for the tracker.
        return owner.getKoinScope().get(qualifier, parameters)
    }
}
