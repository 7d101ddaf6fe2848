/*
 * Loads the live channels once into LiveData. It groups each channel's districts under it and
 * marks what plays now. Selections send an analytics event before asking the PlayerController to
 * play the id. The fragment reads null as a failed load.
 */
package no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.ChannelItem
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.RegionalChannelItem
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.RegionalWithDistrictChannelItem
import no.renrolor.radio.library.analytics.google.FullScreenPlayerChannelListClickedEvent
import no.renrolor.radio.library.analytics.google.FullScreenPlayerChannelListOpenedEvent
import no.renrolor.radio.library.analytics.google.FullScreenPlayerDistrictChangedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.channels.ChannelsRepository

/** The live channels to pick from; picking one plays it. */
class ChannelPickerViewModel(
    private val channelsRepository: ChannelsRepository,
    private val playerController: PlayerController,
    private val playerEvents: PlayerEvents,
    private val analyticsTracker: NrkGoogleAnalyticsTracker,
) : ViewModel() {

    /** The channels, or null when they could not be fetched. */
    val channels: LiveData<List<ChannelItem>?> = liveData {
        // The liveData block runs when the LiveData first becomes active, so the opened event is
        // sent with that load, using an empty id when nothing plays.
        analyticsTracker.send(FullScreenPlayerChannelListOpenedEvent(playerEvents.currentMediaId.orEmpty()))
        emit(loadChannels())
    }

    private suspend fun loadChannels(): List<ChannelItem>? {
        // A failed fetch gives null, which the fragment shows as an error.
        val channels = when (val result = channelsRepository.getLiveChannels()) {
            is DataResult.Success -> result.data
            is DataResult.Error -> return null
        }
        val playing = playerEvents.currentMediaId
        // Channels without districtChannel are the top rows, and districts are the channels whose
        // districtChannel.parent is that row's id. For example, P with D1 and D2 while D2 plays
        // gives P selected, with D1 false, D2 true and selectedDistrict D2. A district whose
        // parent is missing is never shown.
        return channels.filter { it.districtChannel == null }.map { channel ->
            val districts = channels.filter { it.districtChannel?.parent == channel.id }
                .map { RegionalChannelItem(it.id, it.title, it.id == playing) }
            if (districts.isEmpty()) {
                RegionalChannelItem(channel.id, channel.title, channel.id == playing)
            } else {
                val selectedDistrict = districts.firstOrNull { it.selected }
                // The parent counts as selected when it plays itself or when one of its districts
                // plays.
                RegionalWithDistrictChannelItem(channel.id, channel.title, channel.id == playing || selectedDistrict != null, districts, selectedDistrict)
            }
        }
    }

    fun onChannelSelected(channel: ChannelItem) {
        analyticsTracker.send(FullScreenPlayerChannelListClickedEvent(channel.id))
        // Plays by the channel's id; picking a channel that already plays still calls play.
        playerController.play(channel.id)
    }

    fun onDistrictSelected(channel: RegionalWithDistrictChannelItem, district: RegionalChannelItem) {
        // The analytics event goes from the district that played, or the parent if none did, to
        // the new district.
        analyticsTracker.send(FullScreenPlayerDistrictChangedEvent(channel.selectedDistrictChannel?.id ?: channel.id, district.id))
        playerController.play(district.id)
    }
}
