package no.renrolor.radio.library.navigation

/**
 * An episode of a series: [halLink] of the episode, [seriesHalLink] of its series.
 * [progressPercentage] and [startPositionMs] tell how far it has been played.
 */
data class EpisodeNavigation(
    override val halLink: String,
    val seriesHalLink: String,
    val progressPercentage: Int? = null,
    val startPositionMs: Long? = null,
) : BaseProgramNavigation()
