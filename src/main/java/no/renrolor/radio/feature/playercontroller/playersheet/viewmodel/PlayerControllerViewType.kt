/*
 * Separates the live/on-demand controller layout from the playlist layout.
 */
package no.renrolor.radio.feature.playercontroller.playersheet.viewmodel

enum class PlayerControllerViewType {
    LIVE_ONDEMAND,
    PLAYLIST,
}
