/*
 * Enum recording whether a user interaction came from a tap or a swipe.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

enum class GaInteractionSource {
    TAP,
    SWIPE,
}
