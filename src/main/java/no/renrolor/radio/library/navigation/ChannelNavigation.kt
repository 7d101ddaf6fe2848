package no.renrolor.radio.library.navigation

/** A live channel's page. */
data class ChannelNavigation(
    val id: String,
    val isLiveChannelWithDistrictExtension: Boolean = false,
    val isDistrictChannel: Boolean = false,
) : Navigation()
