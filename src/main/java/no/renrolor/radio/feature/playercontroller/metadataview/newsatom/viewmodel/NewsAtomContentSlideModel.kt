/*
 * Data model for one news content slide with its images and texts.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import no.renrolor.radio.style.view.ImageLoader

data class NewsAtomContentSlideModel(
    override val id: String,
    val image: List<ImageLoader.Image>,
    val title: String,
    val subtitle: String,
    val imageCredit: String,
) : NewsAtomSlideModel() {
    /**
     * Set in the class body, so every content slide reports NEWS_ATOM_ITEM.
     */
    override val viewType: SlideViewType = SlideViewType.NEWS_ATOM_ITEM
}
