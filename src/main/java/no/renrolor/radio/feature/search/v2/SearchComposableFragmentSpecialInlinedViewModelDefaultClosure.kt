/*
 * Acts as a producer that always returns the fragment it was built with.
 */
package no.renrolor.radio.feature.search.v2

import androidx.fragment.app.Fragment

class SearchComposableFragmentSpecialInlinedViewModelDefaultClosure(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
