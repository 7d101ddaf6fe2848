/*
 * The content case of LiveMetadataUiModel. It holds a title, a subtitle and images. Its program
 * and episode navigation stay null unless the caller supplies them.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class LiveMetadataUiContentModel(
    val title: String,
    val subtitle: String,
    val images: List<ImageLoader.Image>,
    val programNavigation: Navigation? = null,
    val episodeNavigation: Navigation? = null,
) : LiveMetadataUiModel()
