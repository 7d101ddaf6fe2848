package no.renrolor.radio.library.navigation

/**
 * The menu of an episode or program at [episodeLink]. [deleteContinuationUrl] removes it from
 * "continue listening"; [position] is the play position shown in the menu (player).
 */
data class EpisodeMenuNavigation(
    val episodeLink: String,
    val referrer: Referrer,
    val episodeType: EpisodeType = EpisodeType.None,
    val squareImage: String? = null,
    val seriesTitle: String = "",
    val episodeTitle: String = "",
    val deleteContinuationUrl: String? = null,
    val position: String? = null,
) : MenuNavigation()
