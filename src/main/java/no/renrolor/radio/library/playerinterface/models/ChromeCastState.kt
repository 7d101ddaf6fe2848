/*
 * Lists the states of a cast session: no device found, connecting, connected or disconnected.
 */
package no.renrolor.radio.library.playerinterface.models

enum class ChromeCastState {
    NO_DEVICES_AVAILABLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
}
