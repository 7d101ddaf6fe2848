package no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model

/** A channel in the channel picker; [selected] when it (or one of its districts) plays. */
sealed class ChannelItem {
    abstract val id: String
    abstract val title: String
    abstract val selected: Boolean
}

data class RegionalChannelItem(
    override val id: String,
    override val title: String,
    override val selected: Boolean,
) : ChannelItem()

/** A channel with district channels; [selectedDistrictChannel] is the one that plays, if any. */
data class RegionalWithDistrictChannelItem(
    override val id: String,
    override val title: String,
    override val selected: Boolean,
    val districtChannels: List<RegionalChannelItem>,
    val selectedDistrictChannel: RegionalChannelItem?,
) : ChannelItem()
