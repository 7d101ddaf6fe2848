/*
 * Sealed base for the sleep-timer states that the helper maps events into.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

sealed class PlayerControllerSleepModel
