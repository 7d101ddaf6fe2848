/*
 * Distinguishes the two slide kinds that a NewsAtomSlideModel reports through viewType.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

enum class SlideViewType {
    NEWS_ATOM_ITEM,
    NEWS_ATOM_FINISH,
}
