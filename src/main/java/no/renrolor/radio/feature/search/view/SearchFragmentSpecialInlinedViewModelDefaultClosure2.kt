/*
 * Resolves the SearchViewModel through Koin when invoked. The owner producer supplies the
 * ViewModelStore that holds the instance. Creation extras come from the extras producer, or else
 * from the fragment's defaults. The fragment's Koin scope, together with the qualifier and
 * parameters, drives the lookup.
 */
package no.renrolor.radio.feature.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0

import no.renrolor.radio.feature.search.viewmodel.SearchViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class SearchFragmentSpecialInlinedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<SearchViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): SearchViewModel {
        // The owner producer is called on every invoke. The producer's extras win; the fragment's
        // default extras are used only when no producer was given or when it returns null.
        return resolveViewModel(
            SearchViewModel::class,
            ownerProducer().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
