/*
 * A content plug that can be played; plugSemantics offers its play action only when isPlayable is
 * true, passing playableNavigation.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import no.renrolor.radio.library.navigation.Navigation

interface PlayableContentPlug : ContentPlug, PlayablePlug {
    val playableNavigation: Navigation
    val isPlayable: Boolean
}
