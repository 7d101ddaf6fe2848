/*
 * Section outcomes: an Error with an Int message, or a Message that also carries a Navigation.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import no.renrolor.radio.library.navigation.Navigation

sealed class SectionEvent {
    data class Error(val message: Int) : SectionEvent()
    data class Message(val message: Int, val navigation: Navigation) : SectionEvent()
}
