package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import no.renrolor.radio.library.navigation.PlayableToggleNavigation

/** A plug whose media is looked up when it is played; [playableNavigation] is set once it is known. */
interface LazyPlayablePlug : ContentPlug, PlayablePlug {
    val contentId: String
    val seriesTitle: String
    val playableNavigation: PlayableToggleNavigation?
    val allPlugsInSectionShouldHaveBottomRow: Boolean
    val plugRef: String
}
