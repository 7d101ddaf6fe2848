/*
 * Wraps one Fragment as a no-argument function that returns that same captured instance on every
 * call.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.category

import androidx.fragment.app.Fragment

class CategoryPageFragmentSpecialInlinedViewModelDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
