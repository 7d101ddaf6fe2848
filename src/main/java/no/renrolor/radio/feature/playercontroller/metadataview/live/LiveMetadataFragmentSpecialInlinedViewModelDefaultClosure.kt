/*
 * A zero-argument producer that returns the same fragment it was built with on every call.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live

import androidx.fragment.app.Fragment

class LiveMetadataFragmentSpecialInlinedViewModelDefaultClosure(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
