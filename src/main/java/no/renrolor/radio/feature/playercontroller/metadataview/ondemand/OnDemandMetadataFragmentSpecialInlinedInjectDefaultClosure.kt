/*
 * Supplies an OnDemandMetadataViewModel when invoked by looking it up in the Koin scope of the
 * given ComponentCallbacks. It can be passed wherever a () -> OnDemandMetadataViewModel is
 * expected.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel.OnDemandMetadataViewModel

/**
 * The opt-in covers the Koin API marked internal that invoke calls.
 */
@OptIn(KoinInternalApi::class)
class OnDemandMetadataFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<OnDemandMetadataViewModel> {
    override fun invoke(): OnDemandMetadataViewModel {
        // Every call performs a new lookup, and whether the same instance comes back depends on
        // the scope's definition. A null qualifier or null parameters select the unqualified,
        // parameterless definition.
        return callbacks.getKoinScope().get<OnDemandMetadataViewModel>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
