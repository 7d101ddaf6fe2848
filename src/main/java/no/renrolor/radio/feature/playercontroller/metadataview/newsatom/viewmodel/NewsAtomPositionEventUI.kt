/*
 * Pairs a scroll position with a smooth-scroll flag for the UI.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

data class NewsAtomPositionEventUI(val scrollPos: Int, val smoothScroll: Boolean)
