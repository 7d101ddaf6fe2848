/*
 * Models whether the news-atom section has new atoms with a title, or none.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

sealed class NewsAtomSectionUI {
    data class NewAtoms(val title: String) : NewsAtomSectionUI()
    object NoNewAtoms : NewsAtomSectionUI()
}
