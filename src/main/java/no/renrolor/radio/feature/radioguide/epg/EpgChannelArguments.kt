package no.renrolor.radio.feature.radioguide.epg

/** The guide of [channelId] on the day of [dateTime] (epoch ms), with [initiallyExpandedProgramId] ("current": the one on air) open. */
data class EpgChannelArguments(
    val channelId: String,
    val dateTime: Long,
    val initiallyExpandedProgramId: String?,
)
