/*
 * Data for a live channel: its ID, a district-channel flag, an optional parent ID and a share
 * navigation target.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import no.renrolor.radio.library.navigation.Navigation

data class LiveMetadataChannelUiModel(
    val id: String,
    val isDistrictChannel: Boolean,
    val parentId: String?,
    val share: Navigation
)
