/*
 * Sleep state that carries the formatted remaining-time text for display.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

data class PlayerControllerSleepRemaining(val remaining: String) : PlayerControllerSleepModel()
