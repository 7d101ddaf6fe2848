/*
 * A zero-argument function that, on each call, resolves an NrkSnackbarService from the Koin scope
 * of the given ComponentCallbacks owner. It passes on the stored qualifier and optional parameters
 * unchanged.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live

import android.content.ComponentCallbacks
import no.renrolor.radio.style.view.snackbar.NrkSnackbarService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class LiveMetadataFragmentSpecialInlinedInjectDefaultClosure(
    private val owner: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<NrkSnackbarService> {
    override fun invoke(): NrkSnackbarService {
        // The lookup runs on every invoke rather than at construction, so nothing is resolved
        // until a caller asks for the service.
        return owner.getKoinScope().get(qualifier, parameters)
    }
}
