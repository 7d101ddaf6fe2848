/*
 * Deferred lookup of the player controller view model in the Koin scope of the given component
 * callbacks. As a Function0, it performs the lookup only when invoke is called, not when the
 * object is constructed.
 */
package no.renrolor.radio.feature.playercontroller.controller.view

import android.content.ComponentCallbacks
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
public class PlayerControllerFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<ParametersHolder>?
) : Function0<PlayerControllerViewModel> {
    override fun invoke(): PlayerControllerViewModel {
        // Each call does a fresh scope lookup, passing the optional qualifier and parameter
        // supplier through unchanged; whether the result is shared depends on the Koin definition.
        return callbacks.getKoinScope().get<PlayerControllerViewModel>(PlayerControllerViewModel::class, qualifier, function)
    }
}
