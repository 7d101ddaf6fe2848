/*
 * A function that returns the fragment it was built with, on every call.
 */
package no.renrolor.radio.feature.search.view

import androidx.fragment.app.Fragment


class SearchFragmentSpecialInlinedViewModelDefaultClosure(private val fragment: Fragment) :
    Function0<Fragment> by { fragment }
