/*
 * Pairs a playback position with a total duration, both as Long values whose unit is not fixed
 * here.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

data class OnDemandMetadataPositionModel(
    val pos: Long,
    val duration: Long
)
