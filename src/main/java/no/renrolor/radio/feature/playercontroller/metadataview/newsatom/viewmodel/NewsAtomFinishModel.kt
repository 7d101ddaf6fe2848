/*
 * Data model for the closing slide, pairing a title with an UpNextPlaying value.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

data class NewsAtomFinishModel(
    override val id: String,
    val title: String,
    val upNextPlaying: UpNextPlaying,
) : NewsAtomSlideModel() {
    override val viewType: SlideViewType = SlideViewType.NEWS_ATOM_FINISH
}
