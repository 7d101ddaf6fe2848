/*
 * Lists two image aspect ratios: square and landscape.
 */
package no.renrolor.radio.feature.search.v2.model

enum class ImageAspectRatio {
    Square,
    Landscape,
}
