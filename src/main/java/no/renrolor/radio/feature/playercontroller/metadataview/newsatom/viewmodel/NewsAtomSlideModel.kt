/*
 * Closed base for slide models, where each subtype supplies an id and a view type.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

sealed class NewsAtomSlideModel {
    abstract val id: String
    abstract val viewType: SlideViewType
}
