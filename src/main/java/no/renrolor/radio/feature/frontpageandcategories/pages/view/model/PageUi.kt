/*
 * Holds one page's render state: its section items, load state, player visibility and a flag for
 * new episodes.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

data class PageUi(
        val sections: List<SectionAdapterItem>,
        val loadState: PageLoadStateUi,
        val isPlayerShowing: Boolean,
        val newEpisodesAvailable: Boolean
)
