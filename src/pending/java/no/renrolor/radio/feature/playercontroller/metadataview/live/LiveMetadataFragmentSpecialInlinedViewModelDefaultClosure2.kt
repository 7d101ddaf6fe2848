/*
 * A zero-argument function that resolves a LiveMetadataViewModel through Koin's resolveViewModel
 * on each call. The store comes from ownerProducer at call time, not at construction. Resolution
 * uses the fragment's Koin scope and the stored qualifier and parameters.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.LiveMetadataViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LiveMetadataFragmentSpecialInlinedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<LiveMetadataViewModel> {
    override fun invoke(): LiveMetadataViewModel {
        // A null key leaves the key choice to resolveViewModel. Extras from extrasProducer take
        // precedence, and the fragment's default creation extras are used only when no producer
        // was given.
        return resolveViewModel(
            LiveMetadataViewModel::class,
            viewModelStore = ownerProducer().viewModelStore,
            key = null,
            extras = extrasProducer?.invoke() ?: fragment.getDefaultViewModelCreationExtras(),
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
