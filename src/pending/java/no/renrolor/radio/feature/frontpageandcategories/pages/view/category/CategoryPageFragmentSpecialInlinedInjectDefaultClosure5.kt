/*
 * Returns a NavigationService from Koin when invoked, using the callbacks' scope and whatever
 * qualifier and parameter factory were given, with null meaning none.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.library.navigation.NavigationService
import org.koin.android.ext.android.getKoinScope

class CategoryPageFragmentSpecialInlinedInjectDefaultClosure5(
    private val componentCallbacks: android.content.ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> NavigationService {
    override operator fun invoke(): NavigationService = componentCallbacks.getKoinScope().get(qualifier, parameters)
}
