/*
 * Exposes a login teaser listener as a parameterless action that reports a dismissal when invoked.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.LoginTeaserClickListener

internal class PageSectionsColumnPageSectionsColumnClosure1x2x8(private val loginTeaserClickListener: LoginTeaserClickListener) :
    () -> Unit {

    override operator fun invoke() {
        // Calls the same stored listener on every invocation, with no extra state.
        loginTeaserClickListener.dismissedClicked()
    }
}
