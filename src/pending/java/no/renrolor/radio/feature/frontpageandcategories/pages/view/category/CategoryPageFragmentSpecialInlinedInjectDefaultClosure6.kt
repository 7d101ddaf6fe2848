/*
 * Gives callers a FeatureFlag resolved at call time rather than at construction, looked up in the
 * component's Koin scope under the stored qualifier.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import no.renrolor.radio.library.devloperhelper.remoteconfig.featureflag.FeatureFlag
import org.koin.android.ext.android.getKoinScope

class CategoryPageFragmentSpecialInlinedInjectDefaultClosure6(
    private val componentCallbacks: android.content.ComponentCallbacks,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?
) : () -> FeatureFlag {
    /**
     * Every call goes back to the scope instead of caching a result here.
     */
    override operator fun invoke(): FeatureFlag = componentCallbacks.getKoinScope().get(qualifier, parameters)
}
