package no.renrolor.radio.library.navigation

/** The menu of a downloaded podcast episode. */
data class DownloadedPodcastEpisodeMenuNavigation(
    val seriesId: String,
    val episodeId: String,
    val episodeTitle: String,
    val episodeAbstract: String?,
    val seriesTitle: String,
    val seriesAbstract: String?,
    val referrer: Referrer,
) : MenuNavigation()
