package no.renrolor.radio.library.navigation

/**
 * Plays the media [id], or pauses it when it is playing. [initialPlayPosition] (milliseconds) is where
 * playback starts when it has been played before.
 */
data class PlayableToggleNavigation(
    val id: String,
    val title: String,
    val initialPlayPosition: Long? = null,
) : Navigation()
