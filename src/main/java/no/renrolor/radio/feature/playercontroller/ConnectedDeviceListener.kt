/*
 * Merges the Bluetooth A2DP output reported by AudioManager with the cast state into one stream of
 * ConnectedDevice. Casting wins over Bluetooth. When Bluetooth goes away, NoDevice carries the
 * name last seen, so the UI can tell which device was disconnected.
 */
package no.renrolor.radio.feature.playercontroller

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import no.renrolor.radio.library.playerinterface.models.ChromeCastState

/** The device the sound goes to: a Chromecast while casting, else a Bluetooth headset or speaker, else none. */
class ConnectedDeviceListener(
    private val context: Context,
    private val castState: StateFlow<ChromeCastState>,
) {
    fun getConnectedDevice(): Flow<ConnectedDevice> {
        // Captured by the returned flow, so collectors of one returned flow share it; each call
        // starts again at null.
        var lastDeviceName: String? = null
        // combine emits only once both sources have produced a value, and then on each change of
        // either.
        return combine(bluetoothDeviceName(), castState) { bluetoothName, cast ->
            when {
                cast == ChromeCastState.CONNECTED -> ChromeCastDevice(null)
                // The name is kept for the later NoDevice and left untouched while casting. For
                // example, headset "X" gives Bluetooth("X"); casting starts and gives the cast
                // device; casting ends with the headset gone and gives NoDevice("X"); after that,
                // NoDevice(null).
                bluetoothName != null -> BluetoothAudioDevice(bluetoothName).also { lastDeviceName = bluetoothName }
                else -> NoDevice(lastDeviceName).also { lastDeviceName = null }
            }
        }.distinctUntilChanged()
    }

    /** The name of the connected Bluetooth audio output, or null. */
    private fun bluetoothDeviceName(): Flow<String?> = callbackFlow {
        // Each collection registers its own callback on the audio manager.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Takes the first A2DP output only; other output types and a missing product name give
        // null.
        fun current() = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP }
            ?.productName?.toString()
        // Both callbacks ignore the changed arrays and send the current A2DP name again.
        val callback = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                trySend(current())
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                trySend(current())
            }
        }
        // Sent before registering, so a collector gets a value even if no device ever changes.
        trySend(current())
        audioManager.registerAudioDeviceCallback(callback, null)
        // Unregistering when collection stops keeps the callback from outliving the flow.
        awaitClose { audioManager.unregisterAudioDeviceCallback(callback) }
    }.distinctUntilChanged()
}
