package no.renrolor.radio.library.repositories.channelhistory

import android.content.SharedPreferences

/**
 * The live channels the user has played, most recent first, and the district channel chosen for each
 * channel that has districts. Kept on the device.
 */
class ChannelHistoryRepository(private val preferences: SharedPreferences) {

    data class ChannelHistoryEntry(val channelId: String)

    fun getHistory(): List<ChannelHistoryEntry> =
        preferences.getString(HISTORY, null)
            ?.split(SEPARATOR)
            ?.filter { it.isNotEmpty() }
            ?.map { ChannelHistoryEntry(it) }
            .orEmpty()

    fun getSelectedDistrictId(channelId: String): String? = preferences.getString(DISTRICT + channelId, null)

    private companion object {
        const val HISTORY = "channelHistory"
        const val DISTRICT = "selectedDistrict_"
        const val SEPARATOR = ","
    }
}
