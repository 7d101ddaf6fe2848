/*
 * A plug with an optional title and the Navigation that a tap on it carries out.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import no.renrolor.radio.library.navigation.Navigation

interface ClickablePlug {
    val title: String?
    val navigation: Navigation
}
