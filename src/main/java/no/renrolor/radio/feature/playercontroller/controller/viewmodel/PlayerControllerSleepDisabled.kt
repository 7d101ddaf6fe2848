/*
 * Sleep state with no data, returned for a disabled-timer event.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

object PlayerControllerSleepDisabled : PlayerControllerSleepModel()
