/*
 * Cast-specific connected device that carries only the nullable device name.
 */
package no.renrolor.radio.feature.playercontroller

data class ChromeCastDevice(override val deviceName: String?) : ConnectedDevice(deviceName)
