package no.renrolor.radio.library.navigation

/** Plays the media [id], from [forceStartPosition] (milliseconds) when given. */
data class PlayableNavigation(
    val id: String,
    val forceStartPosition: Long? = null,
    override val fullscreenPref: PlayerPreference = PlayerPreference.Closed,
) : Navigation(fullscreenPref)
