package no.renrolor.radio.feature.playercontroller

/** Where the sound goes: a connected device, or none ([NoDevice] names the device that was disconnected). */
sealed class ConnectedDevice(open val deviceName: String?)

data class BluetoothAudioDevice(override val deviceName: String?) : ConnectedDevice(deviceName)

data class NoDevice(override val deviceName: String? = null) : ConnectedDevice(deviceName)
