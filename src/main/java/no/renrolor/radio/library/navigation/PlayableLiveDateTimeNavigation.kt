package no.renrolor.radio.library.navigation

import java.util.Date

/** Plays the live channel [channelId] from [atDateTime] in its buffer. */
data class PlayableLiveDateTimeNavigation(
    val channelId: String,
    val atDateTime: Date,
) : Navigation()
