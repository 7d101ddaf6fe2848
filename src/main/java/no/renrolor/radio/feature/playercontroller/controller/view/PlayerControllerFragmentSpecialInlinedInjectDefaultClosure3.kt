/*
 * Deferred lookup of the imported analytics tracker in the Koin scope of the given component
 * callbacks. As a Function0, it resolves only when invoke is called.
 */
package no.renrolor.radio.feature.playercontroller.controller.view

import android.content.ComponentCallbacks
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
public class PlayerControllerFragmentSpecialInlinedInjectDefaultClosure3(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<ParametersHolder>?
) : Function0<NrkAnalyticsTracker> {
    override fun invoke(): NrkAnalyticsTracker {
        // Each call queries the scope again, forwarding the optional qualifier and parameter
        // supplier; instance reuse follows the Koin definition.
        return callbacks.getKoinScope().get<NrkAnalyticsTracker>(NrkAnalyticsTracker::class, qualifier, function)
    }
}
