/*
 * Holds a playback position and live buffer duration, plus two time-lag values that default to 0.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

data class LiveMetadataPositionUiModel(
    val position: Long,
    val liveBufferDuration: Long,
    val positionTimeLag: Long = 0,
    val durationTimeLag: Long = 0
)
