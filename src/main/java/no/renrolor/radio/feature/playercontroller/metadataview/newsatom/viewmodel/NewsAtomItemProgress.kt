/*
 * Wraps one item's progress as a whole-number percent value.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

data class NewsAtomItemProgress(
    val progressPercent: Int,
)
