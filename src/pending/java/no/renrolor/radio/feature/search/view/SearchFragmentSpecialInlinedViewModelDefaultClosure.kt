package no.renrolor.radio.feature.search.view

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

class SearchFragmentSpecialInlinedViewModelDefaultClosure(private val fragment: Fragment) :
    Function0<Fragment> by { fragment }
