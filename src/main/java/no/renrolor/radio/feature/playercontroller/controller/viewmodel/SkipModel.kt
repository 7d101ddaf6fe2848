/*
 * Pairs two independent flags saying whether skip forward and skip backward are enabled.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

data class SkipModel(
    val skipForwardEnabled: Boolean,
    val skipBackwardEnabled: Boolean,
)
