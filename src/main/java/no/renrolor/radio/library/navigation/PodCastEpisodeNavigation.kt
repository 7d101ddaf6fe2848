package no.renrolor.radio.library.navigation

/**
 * An episode of a podcast: [halLink] of the episode, [podcastHalLink] of the podcast.
 * [progressPercentage] and [startPositionMs] tell how far it has been played.
 */
data class PodCastEpisodeNavigation(
    override val halLink: String,
    val podcastHalLink: String,
    val progressPercentage: Int? = null,
    val startPositionMs: Long? = null,
) : BaseProgramNavigation()
