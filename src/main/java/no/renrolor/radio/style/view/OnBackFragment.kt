package no.renrolor.radio.style.view

/** A fragment that may handle the back button itself. */
interface OnBackFragment {
    /** @return true when the fragment handled the back press. */
    fun onBackHandled(): Boolean
}
