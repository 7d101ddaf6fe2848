/*
 * Speed state that holds the current playback speed taken from a speed event.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

data class PlayerControllerCurrentSpeedModel(val speed: Float) : PlayerControllerSpeedModel()
