/*
 * Resolves a SearchViewModelV2 through Koin when invoked, keeping it in the view model store of
 * the owner the producer returns and building it with the fragment's Koin scope, the qualifier and
 * the parameters.
 */
package no.renrolor.radio.feature.search.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import no.renrolor.radio.feature.search.v2.viewmodel.SearchViewModelV2
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class SearchComposableFragmentSpecialInlinedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<SearchViewModelV2> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): SearchViewModelV2 {
        // The producers are called on each invoke, not when this object is built.
        return resolveViewModel(
            vmClass = SearchViewModelV2::class,
            viewModelStore = ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
