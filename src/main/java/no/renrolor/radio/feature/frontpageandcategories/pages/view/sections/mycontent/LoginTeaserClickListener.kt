/*
 * Callback contract for a login teaser's two actions: dismissing it and logging in.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent

interface LoginTeaserClickListener {
    fun dismissedClicked()
    fun loginClicked()

    companion object {
        // A no-op listener for callers that have nothing to handle.
        val EMPTY = object : LoginTeaserClickListener {
            override fun dismissedClicked() = Unit
            override fun loginClicked() = Unit
        }
    }
}
