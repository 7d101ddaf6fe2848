/*
 * Turns the cast framework's integer cast state into this app's ChromeCastState and publishes it
 * as a StateFlow that a registered listener keeps current.
 */
package no.renrolor.radio.feature.playercontroller

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onCompletion

import no.renrolor.radio.library.playerinterface.models.ChromeCastState

import timber.log.Timber

/**
 * Observes the cast-framework state and exposes it as a [StateFlow], kept up to date by a
 * listener registered on the [CastContext].
 */
fun CastContext.stateAsFlow(): StateFlow<ChromeCastState> {
    // Seeded with the current state, so collectors get a value before any change event arrives.
    val chromeCastState = MutableStateFlow(this.castState.mapState())

    // Each callback overwrites the value, and a StateFlow ignores a value equal to the current
    // one, so repeated states do not re-emit.
    val listener = CastStateListener { state ->
        chromeCastState.value = state.mapState()
    }

    addCastStateListener(listener)

    chromeCastState.onCompletion {
        removeCastStateListener(listener)
        Timber.d("Cast state flow torn down")
    }

    return chromeCastState
}

/**
 * Only three framework states map by name; any other value, such as NOT_CONNECTED, becomes
 * DISCONNECTED.
 */
private fun Int.mapState(): ChromeCastState =
    when (this) {
        CastState.NO_DEVICES_AVAILABLE -> ChromeCastState.NO_DEVICES_AVAILABLE
        CastState.CONNECTING -> ChromeCastState.CONNECTING
        CastState.CONNECTED -> ChromeCastState.CONNECTED
        else -> ChromeCastState.DISCONNECTED
    }
