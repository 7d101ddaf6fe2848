/*
 * Pairs a list of loader images with a single aspect ratio.
 */
package no.renrolor.radio.feature.search.v2.model

import no.renrolor.radio.style.view.ImageLoader

data class SearchResultImage(
    val aspectRatio: ImageAspectRatio,
    val images: List<ImageLoader.Image>
)
