/*
 * A plug that supplies the Navigation a long press on it carries out.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import no.renrolor.radio.library.navigation.Navigation

interface LongPressablePlug {
    val longPressNavigation: Navigation
}
