/*
 * Builds a CategoryPageViewModel through Koin when invoked, keyed into the ViewModelStore of
 * whatever owner ownerProducer returns, so repeat calls against the same store get the existing
 * instance rather than a new one.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.CategoryPageViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class CategoryPageFragmentSpecialInlinedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val ownerProducer: () -> androidx.lifecycle.ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> ViewModel {
    /**
     * Without an extras producer, the fragment's default creation extras are used, and the
     * fragment's Koin scope, not the owner's, supplies the dependencies.
     */
    override operator fun invoke(): ViewModel = resolveViewModel(
        CategoryPageViewModel::class, ownerProducer().viewModelStore, extras = (extrasProducer ?: { fragment.defaultViewModelCreationExtras }).invoke(), qualifier = qualifier, scope = fragment.getKoinScope(), parameters = parameters
    )
}
