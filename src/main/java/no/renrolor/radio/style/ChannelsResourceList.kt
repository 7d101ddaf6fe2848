package no.renrolor.radio.style

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** Local resources (name, logos, colour) of NRK's radio channels, looked up by channel id. */
object ChannelsResourceList {

    enum class LogoType {
        REGULAR,
        STACKED,
    }

    data class ChannelResources(
        val title: String,
        @ColorRes val colorId: Int,
        @DrawableRes val logoLightId: Int,
        @DrawableRes val logoStackedId: Int,
        @DrawableRes val logoImage: Int,
        val logoType: LogoType,
    )

    private val channels: Map<String, String> = mapOf(
        "p1" to "NRK P1",
        "p1pluss" to "NRK P1+",
        "p2" to "NRK P2",
        "p3" to "NRK P3",
        "p13" to "NRK P13",
        "mp3" to "NRK mP3",
        "alltid_nyheter" to "NRK Nyheter",
        "klassisk" to "NRK Klassisk",
        "jazz" to "NRK Jazz",
        "folkemusikk" to "NRK Folkemusikk",
        "sport" to "NRK Sport",
        "sapmi" to "NRK Sápmi",
        "radio_super" to "NRK Super",
    )

    /** The resources of [liveChannelId]; a channel without its own gets the default ones, titled by id. */
    fun get(liveChannelId: String): ChannelResources = ChannelResources(
        title = channels[liveChannelId] ?: liveChannelId,
        colorId = R.color.channel_color_default,
        logoLightId = R.drawable.ic_channel_logo_placeholder,
        logoStackedId = R.drawable.ic_channel_logo_placeholder,
        logoImage = R.drawable.ic_channel_logo_placeholder,
        logoType = LogoType.REGULAR,
    )
}
