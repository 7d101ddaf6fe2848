/*
 * Wraps the list of per-atom progress entries as one model compared by value.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

data class NewsAtomProgressModel(val atoms: List<NewsAtomItemProgress>)
